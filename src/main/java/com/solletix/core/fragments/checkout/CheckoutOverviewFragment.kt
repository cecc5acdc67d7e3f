/*
 * Hosts the checkout overview form on FormComponentFragment. Dependencies are injected at
 * construction. onCreateViewModel builds a detached CheckoutOverviewViewModel from the fragment
 * arguments. viewModelBindings passes it the toolbar clicks, the host view, the keyboard
 * visibility stream and the mounted component. Once the view exists, the component host view is
 * themed with the checkout overview class identifier.
 */
package com.solletix.core.fragments.checkout

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.fragments.ComponentFragment
import com.solletix.core.fragments.FormComponentFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.reactive.bindings.RxActivity
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.checkout.CheckoutOverviewComponent
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel

import javax.inject.Inject
import javax.inject.Provider

import rx.Observable

class CheckoutOverviewFragment : FormComponentFragment<CheckoutOverviewViewModel, CheckoutOverviewComponent>(), NavigationControllerFragmentInterface {

    @Inject internal lateinit var analyticsTracker: AnalyticsTracker
    @Inject internal lateinit var dependencies: FormComponentFragment.Dependencies
    @Inject internal lateinit var viewModelDependenciesProvider: Provider<CheckoutOverviewViewModel.Dependencies>

    /**
     * Injection happens in the initializer so the lateinit fields are set before any override
     * below reads them; DISMISS_KEYBOARD is added to the inherited behaviors at the same time.
     */
    init {
        SolletixApplication.getComponent().inject(this)

        // Set up behaviours
        behaviors.add(ComponentFragment.DISMISS_KEYBOARD)
    }

    /**
     * Hands the injected form dependencies to FormComponentFragment through this override.
     */
    override fun formComponentDependencies(): FormComponentFragment.Dependencies = dependencies

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styling follows super.onViewCreated so the component host view already exists; the cast
        // lets ThemingUtils.style take it as a plain View.
        ThemingUtils.style(componentHostView as View).c(R.string.theme_identifier_class_checkout_overview)
    }

    override fun onCreateViewModel(savedInstanceState: Bundle?): AttachableI.DetachedI<Any, Any, Any, CheckoutOverviewViewModel> {
        // Each call takes a fresh Dependencies instance from the Provider and builds the Model
        // from the fragment arguments, which can be null; the constructor reference lets the
        // detached wrapper create the view model later.
        return AnyAttachable.Detached(viewModelDependenciesProvider.get(), CheckoutOverviewViewModel.Model(arguments), ::CheckoutOverviewViewModel)
    }

    override fun viewModelBindings(): CheckoutOverviewViewModel.Bindings {
        // requireActivity throws IllegalStateException when the fragment is not attached, so these
        // bindings can only be built while attached; component() on the host view supplies the
        // mounted component.
        return CheckoutOverviewViewModel.Bindings(
                toolbarNavigationItemClicks = toolbarNavigationItemClicks,
                view = componentHostView,
                keyboardVisibility = RxActivity.keyboardVisibilityChanges(requireActivity()),
                mountedComponent = componentHostView.component()
        )
    }

    override fun asFragment(): Fragment = this

    /**
     * Bottom navigation translation is ignored, and the next override emits a single empty
     * Optional, meaning there is no bottom accessory view.
     */
    override fun applyBottomNavigationTranslationY(translationY: Float) { }

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())
}
