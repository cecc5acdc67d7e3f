/*
 * Themes a CardView: the radius is given in dp and converted to pixels, and the background color
 * sets the card background instead of the view background.
 */
package com.solletix.core.library.theming.themables

import android.content.res.ColorStateList
import androidx.cardview.widget.CardView
import com.solletix.core.views.util.ViewUtils

class CardViewThemable(view: CardView) : ViewThemable<CardView>(view) {
    fun setCornerRadiusDp(dp: Float) {
        view.radius = ViewUtils.dpToPxF(dp)
    }

    override fun setBackgroundColor(color: Int) {
        view.setCardBackgroundColor(ColorStateList.valueOf(color))
    }
}
