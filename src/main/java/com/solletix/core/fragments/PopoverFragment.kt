/*
 * Shows a popover card over a dimmed background in the host activity, sliding it in on the first
 * draw and out on dismissal, then handing removal to a subclass. onCreate turns on
 * translucent-status window flags and records which ones it newly set, so onDestroy clears just
 * those. onViewCreated binds the views, queues the entry animation for the first pre-draw and
 * routes clicks to the exit animation. Background clicks, positive-button clicks and
 * onClosePopover all run animatePopOver(false, ...), whose end action calls removeFragment with
 * the positive flag.
 */
package com.solletix.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.solletix.core.R
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.PopoverView
import com.solletix.core.views.util.ViewUtils
import com.jakewharton.rxbinding.view.RxView

import rx.Observable
import rx.subscriptions.CompositeSubscription

abstract class PopoverFragment : Fragment(), FragmentInterface, PopoverView.PopoverController {
    /*
    ** This class overrides the FragmentInterface methods and has no ViewModel. It also does not
    ** contain nested fragments, so all nested fragment methods have empty implementations.
     */
    lateinit var unbinder: Unbinder

    @BindView(R.id.popover_view)
    lateinit var popoverView: PopoverView
    @BindView(R.id.background)
    lateinit var background: FrameLayout

    lateinit var subs: CompositeSubscription
    /**
     * Stays Arguments(null) until onCreate wraps the real bundle; popoverView.bindViewModel
     * receives it. Arguments is open and ignores the bundle itself, so subclasses decide what to
     * read.
     */
    var fragmentArguments: Arguments  = Arguments(null)

    override fun getFragmentViewModel(): Observable<out FragmentViewModel> = Observable.empty()

    /**
     * Kept as a field so onDestroyView can detach it if the view goes away before its first draw.
     */
    lateinit var onPreDrawListener: ViewTreeObserver.OnPreDrawListener

    /**
     * Bitmask of the window flags this fragment turned on that were not already set; zero means
     * there is nothing to clear.
     */
    private var addedWindowFlags = 0

    override fun asFragment(): Fragment = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_popover, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags go on the host activity's window; onDestroy clears the ones added here.
        activity?.window?.let {
            // Masks out flags the window already had. For example, if FLAG_TRANSLUCENT_STATUS was
            // already on, only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is recorded, so a flag set
            // elsewhere survives onDestroy.
            addedWindowFlags = (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) and it.attributes.flags.inv()
        }
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        fragmentArguments = Arguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subs = CompositeSubscription()
        unbinder = ButterKnife.bind(this, view)
        background.alpha = 0f

        onPreDrawListener = object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removes itself first so the entry runs only once, at a point where layout has
                // given the popover the height the off-screen offset needs.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                animatePopOver(true, true)
                return true
            }
        }

        view.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)


        // Both click subscriptions live in subs and end in onDestroyView.
        subs.add(RxView.clicks(background)
                .subscribe {
                    animatePopOver(false, false)
                })

        subs.add(RxView.clicks(popoverView.positiveButton)
                .subscribe{
                    animatePopOver(false, true)
                })

        popoverView.bindViewModel(this, fragmentArguments)
    }

    override fun onInterceptBackPressed(): Boolean {
        return super.onInterceptBackPressed()
    }

    // implementation of PopoverController
    override fun onClosePopover(positiveClick: Boolean) {
        animatePopOver(false, positiveClick)
    }

    /**
     * Forwards the error only when the parent fragment implements PopoverController; otherwise the
     * error is dropped.
     */
    override fun onError() {
        (parentFragment as? PopoverView.PopoverController)?.onError()
    }

    override fun removePopoverFragment(popoverFragment: Fragment) {
        /*
        ** dummy method because this fragment has no nested fragments
         */
    }

    override fun popoverNavigationRequest(navigationRequest: NavigationRequest) {
        /*
        ** dummy method because this fragment is not a nested popover fragment
        */
    }

    abstract fun removeFragment(positive: Boolean)

    fun animatePopOver(animateIn: Boolean, positive: Boolean) {
        val popover: PopoverView? = popoverView
        if (popover == null) {
            return
        }

        val inset = ViewUtils.dpToPxF(10f)
        // Just below the card's bottom edge plus a 10dp gap. For example, y 800px, height 400px
        // and a 30px inset give 1230px.
        val offScreen = popover.y + popover.height + inset

        if (animateIn) {
            // Jumps the card below its bottom edge, then slides it to 10dp above its laid-out
            // position while the background fades in after 50ms.
            popover.y = offScreen
            background
                    .animate()
                    .setDuration(250)
                    .setInterpolator(DecelerateInterpolator())
                    .setStartDelay(50)
                    .alpha(1f)

            popover
                    .animate()
                    .translationY(-inset)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .withStartAction(Runnable {
                        popoverView.animateChildViewsIn()
                    })

        } else {
            background
                    .animate()
                    .setDuration(400)
                    .setInterpolator(DecelerateInterpolator())
                    .alpha(0f)

            popover
                    .animate()
                    .translationY(offScreen)
                    .setDuration(400)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction(Runnable {
                        // Removal waits until the slide-out ends, so the card never disappears
                        // mid-animation.
                        removeFragment(positive);
                    })
        }

    }

    override fun onDestroyView() {
        // Detaches the pre-draw listener in case the view never drew, then releases the view
        // bindings and the click subscriptions.
        view?.viewTreeObserver?.removeOnPreDrawListener(onPreDrawListener)
        unbinder.unbind()
        subs.unsubscribe()
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (addedWindowFlags != 0) {
            activity?.window?.clearFlags(addedWindowFlags)
        }
        super.onDestroy()
    }

    override fun onResume() {
        popoverView?.popoverViewModel?.onResume()
        super.onResume()
    }

    open class Arguments(arguments: Bundle?)

}
