/*
 * Shows a round avatar that displays a profile picture when one is available and otherwise shows
 * the user's initials. Three children sit on top of each other in this frame: a placeholder circle
 * at the bottom, the profile image in the middle and the centred initials text on top.
 * `initialize` builds these layers, and `bindView` switches between them as the view model emits
 * values. `updateThemeAccordingToToolbar` copies the toolbar title's typography onto the initials
 * text.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.CircularImageView
import com.solletix.core.ui.Toolbar
import com.solletix.core.viewmodels.AvatarViewModel
import com.solletix.core.views.util.ViewUtils
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class AvatarView : FrameLayout, Viewable<AvatarView> {
    /**
     * Kotlin runs these property initializers before the constructor body, so all three views
     * exist by the time `initialize` adds them.
     */
    val circularPlaceHolderImageView = CircularImageView(context)
    val circularProfileImageView = CircularImageView(context)
    val initialsTextView = TextView(context)

    @Inject
    lateinit var themingEngine: ThemingEngine

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize()
    }

    /**
     * The caller owns the returned subscription, which holds both streams, and must unsubscribe it
     * to stop updates to this view.
     */
    fun bindView(viewModel: AvatarViewModel): Subscription = CompositeSubscription().apply {
        add(
            viewModel.initials.subscribe {
                initialsTextView.text = it
            }
        )
        // Only one of the two foreground layers is shown at a time. When a picture arrives, the
        // initials are hidden at once and the picture fades in. When null arrives, the picture is
        // hidden and the initials fade in. If neither stream has emitted, both stay at alpha 0 and
        // only the placeholder shows.
        add(
            viewModel.getProfilePicture()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { drawableChange ->
                    // Show the picture when there is one, otherwise fall back to the initials
                    if (drawableChange != null) {
                        initialsTextView.alpha = 0f
                        circularProfileImageView.setImageDrawable(drawableChange.drawable)
                        circularProfileImageView.animate().alpha(1f)
                    } else {
                        circularProfileImageView.alpha = 0f
                        initialsTextView.animate().alpha(1f)
                    }
                }
        )
    }

    /**
     * Copies the letter spacing, line spacing and typeface of the toolbar title, so the initials
     * match the toolbar's text style.
     */
    fun updateThemeAccordingToToolbar(collapsingToolbar: Toolbar) {
        initialsTextView.letterSpacing = collapsingToolbar.titleTextLetterSpacing
        initialsTextView.setLineSpacing(
            collapsingToolbar.titleTextLineSpacingExtra,
            collapsingToolbar.titleTextLineSpacingMultiplier
        )
        initialsTextView.typeface = collapsingToolbar.titleTypeface
    }

    /**
     * Every constructor calls this once. Injection runs first so that `themingEngine` is set
     * before anything uses it.
     */
    private fun initialize() {
        SolletixApplication.getComponent().inject(this)
        ThemingUtils.setStyleId(initialsTextView, context.getString(R.string.theme_identifier_id_avatar_initials_text_view))

        circularPlaceHolderImageView.apply {
            borderColor = Color.WHITE
            borderWidth = ViewUtils.dpToPx(2f)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(this)
        }

        // Starts with a dark grey fill, so the circle is never empty once a picture fades in
        // before any drawable is set.
        circularProfileImageView.apply {
            borderColor = Color.WHITE
            borderWidth = ViewUtils.dpToPx(2f)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setImageDrawable(ColorDrawable(Color.DKGRAY))
            addView(this)
        }

        // The initials are added last, which puts them above both image circles. `WRAP_CONTENT`
        // with `CENTER` keeps the text in the middle of the circle.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            initialsTextView.alpha = 0f
            circularProfileImageView.alpha = 0f
            addView(initialsTextView, this)
        }
    }

    override fun asView() = this
}
