package com.solletix.core.library.theming.themables

import android.graphics.drawable.ColorDrawable
import com.solletix.core.views.AvatarView

/**
 * A [Themable] implementation for the [AvatarView].
 *
 * @param view Reference to the [AvatarView] which this class creates the themable for.
 */
class AvatarViewThemable
/**
 * Constructor for the themable which accepts a [AvatarView].
 *
 * @param view Reference to the [AvatarView] which this class creates the themable for.
 * This view is passed to the super constructor.
 */
(view: AvatarView) : ViewThemable<AvatarView>(view) {

	/**
	 * Change place holder color of the view
	 *
	 * @param color Color to be set in place of the placeholder
	 */
	fun setPlaceholderColor(color: Int) {
		// The placeholder and the profile image are both replaced by a solid drawable of the same
		// colour.
		view.circularPlaceHolderImageView.setImageDrawable(ColorDrawable(color))
		view.circularProfileImageView.setImageDrawable(ColorDrawable(color))
	}
}
