/*
 * Provides a card-shaped base view for popovers. Subclasses override bindViewModel to fill in the
 * bound child views from a PopoverViewModel. Dependencies are injected when the view is
 * constructed. ButterKnife binds the child views after inflation and again on reattach if they
 * were unbound. Detaching unbinds them and marks the binder EMPTY, so the next attach knows it
 * must bind again. animateChildViewsIn staggers a slide-up and fade-in across the children of the
 * container layout.
 */
package com.solletix.core.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.PopoverFragment
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.resources.Resources
import com.solletix.core.ui.Button
import com.solletix.core.ui.LoaderButton
import com.solletix.core.viewmodels.PopoverViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.util.ViewUtils

import javax.inject.Inject

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class PopoverView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    @Inject
    internal lateinit var resources: Resources

    @Inject
    internal lateinit var analyticsTracker: AnalyticsTracker

    interface PopoverController {
        fun onError()
        fun removePopoverFragment(popoverFragment: Fragment)
        fun onClosePopover(positiveClick: Boolean)
        fun popoverNavigationRequest(navigationRequest: NavigationRequest)
    }

    @BindView(R.id.description_view)
    internal lateinit var descriptionView: TextView

    @BindView(R.id.icon_image_view)
    internal lateinit var iconImageView: ImageView

    @BindView(R.id.secondary_description_view)
    internal lateinit var secondaryDescriptionView: TextView

    @BindView(R.id.title_view)
    internal lateinit var titleView: TextView

    @BindView(R.id.no_thanks_button)
    internal lateinit var noThanksButton: Button

    @BindView(R.id.positive_button)
    internal lateinit var positiveButton: LoaderButton

    @BindView(R.id.disabled_info_view)
    internal lateinit var disabledInfoView: TextView

    @BindView(R.id.container_l)
    internal lateinit var container: LinearLayout

    val subs = CompositeSubscription()
    var popoverViewModel: PopoverViewModel? = null

    /**
     * Set in onFinishInflate and reset to Unbinder.EMPTY on detach; onAttachedToWindow uses that
     * EMPTY marker to decide whether to bind again.
     */
    lateinit var unbinder: Unbinder

    init {
        // Runs during construction, so the injected fields are ready before inflation finishes or
        // any subclass code reads them.
        SolletixApplication.getComponent().inject(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        unbinder = ButterKnife.bind(this, this)
    }

    /**
     * The base version binds nothing and returns an empty CompositeSubscription; the caller owns
     * the returned subscription and should unsubscribe it when the popover goes away.
     */
    open fun bindViewModel(popOverController: PopoverController, arguments: PopoverFragment.Arguments): Subscription {
        return CompositeSubscription()
    }

    fun animateChildViewsIn() {
        val childCount = container.childCount
        // The delay grows by 20 ms before each post, so child 0 starts at 120 ms, child 1 at 140
        // ms and child 4 at 200 ms.
        var delay: Long = 100

        for (i in 0 until childCount) {
            delay += 20.toLong()

            // Only the index is captured; the child is looked up when the runnable fires, on the
            // looper of the thread that called this method.
            Handler().postDelayed({ animateViewIn(i) }, delay)
        }
    }

    private fun animateViewIn(index: Int) {
        // Posted runnables can fire after the view has been detached and unbound, so they stop
        // here instead of touching the container.
        if (!isAttachedToWindow) return
        val child: View = container.getChildAt(index)
        // Pushes the child 100 dp below its current position; animating translationY back to 0
        // then slides it up into its layout position while it fades to full opacity.
        child.y = child.y + ViewUtils.dpToPxF(100f)

        child.animate().alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (unbinder == Unbinder.EMPTY) unbinder = ButterKnife.bind(this, this)
    }

    override fun onDetachedFromWindow() {
        // Releases the ButterKnife bindings first, then stores EMPTY so a later onAttachedToWindow
        // rebinds.
        unbinder.unbind()
        unbinder = Unbinder.EMPTY
        super.onDetachedFromWindow()
    }
}
