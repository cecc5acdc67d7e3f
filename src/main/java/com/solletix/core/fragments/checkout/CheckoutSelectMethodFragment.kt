/*
 * Hosts the checkout method selection form and feeds pick-up point choices into its view model. A
 * BehaviorSubject is the shared channel. onPickUpPointSelected pushes a SelectedCheckoutMethod
 * built from the point's ids. onViewModelDetached resets it to null. viewModelBindings passes the
 * subject to the view model together with the host view, the toolbar clicks and a Bundle that
 * references this fragment. create stores the checkout code in the arguments, and
 * onCreateViewModel reads them back.
 */
package com.solletix.core.fragments.checkout

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.FormComponentFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodComponent
import com.solletix.core.viewmodels.checkout.CheckoutSelectMethodViewModel

import javax.inject.Inject
import javax.inject.Provider

import rx.Observable
import rx.subjects.BehaviorSubject

class CheckoutSelectMethodFragment : FormComponentFragment<CheckoutSelectMethodViewModel<*>, CheckoutSelectMethodComponent>(), NavigationControllerFragmentInterface, CheckoutPickupPointsFragment.OnPickUpPointSelectedListener {

    @Inject internal lateinit var analyticsTracker: AnalyticsTracker
    @Inject internal lateinit var formComponentDependencies: FormComponentFragment.Dependencies
    @Inject internal lateinit var themingEngine: ThemingEngine
    @Inject internal lateinit var viewModelDependenciesProvider: Provider<CheckoutSelectMethodViewModel.Dependencies>

    /**
     * Starts at null, and as a BehaviorSubject it replays its latest value to each new subscriber,
     * so a view model bound after a selection still receives it.
     */
    private val detailFragmentMethodSelections = BehaviorSubject.create(null as SelectedCheckoutMethod?)

    init {
        SolletixApplication.getComponent().inject(this)
    }

    companion object {
        /**
         * Key under which viewModelBindings stores this fragment with FragmentManager.putFragment;
         * the same key must be used with getFragment to resolve it again.
         */
        const val fragmentReferenceKey = "CheckoutSelectMethodFragment::reference"

        /**
         * For example, create(42) yields a fragment whose arguments come from
         * CheckoutSelectMethodViewModel.bundle(42).
         */
        fun create(checkoutCode: Long) = CheckoutSelectMethodFragment().apply {
            arguments = CheckoutSelectMethodViewModel.bundle(checkoutCode)
        }
    }

    override fun formComponentDependencies(): FormComponentFragment.Dependencies = formComponentDependencies

    override fun onCreateViewModel(savedInstanceState: Bundle?): AttachableI.DetachedI<Any, Any, Any, CheckoutSelectMethodViewModel<*>> {
        // A new Dependencies instance is drawn from the Provider on every call.
        return CheckoutSelectMethodViewModel.createDetached(arguments = getArgumentsOrEmpty(), dependencies = viewModelDependenciesProvider.get())
    }

    override fun viewModelBindings(): CheckoutSelectMethodViewModel.Bindings {
        val bundle = Bundle()
        // Kotlin's assert only runs when JVM assertions are enabled; otherwise a null
        // fragmentManager makes the safe call below skip putFragment and leaves the bundle empty.
        assert(fragmentManager != null)
        // putFragment records this fragment in the bundle so it can be looked up later through the
        // same fragment manager, and it throws IllegalStateException if the fragment is not
        // currently in that manager.
        fragmentManager?.putFragment(bundle, fragmentReferenceKey, this)

        return CheckoutSelectMethodViewModel.Bindings(
                view = componentHostView,
                toolBarNavigationItemClicks = toolbarNavigationItemClicks,
                detailFragmentMethodSelections = detailFragmentMethodSelections,
                fragmentReference = bundle
        )
    }

    override fun onViewModelDetached() {
        // Resetting to null keeps a stale pick-up point selection from being replayed to the next
        // view model that subscribes.
        detailFragmentMethodSelections.onNext(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun asFragment(): Fragment = this

    override fun onPickUpPointSelected(point: PickUpPoint) {
        // The point's id supplies both parts: checkoutMethodCode selects the method and
        // pickUpPointId becomes its option, and the value reaches the view model through the bound
        // subject.
        detailFragmentMethodSelections.onNext(SelectedCheckoutMethod(point.id.checkoutMethodCode, SelectedCheckoutMethodOption(point.id.pickUpPointId)))
    }

    /**
     * Emits one empty Optional, meaning no bottom accessory view height.
     */
    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())

    override fun applyBottomNavigationTranslationY(translationY: Float) { }
}
