/*
 * Hosts the order history overview screen. The init block injects the provider and keeps one
 * Dependencies instance in `dependencies`. onDestroy uses that instance to clear the repository's
 * order history. onCreateViewModel makes a separate provider call to get the view model's
 * Dependencies, and onCreate hands the detached view model to viewModel.create. The other
 * overrides return the same fixed values as the detail screen.
 */
package com.solletix.core.fragments.orders

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.ComponentFragment
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewComponent
import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel
import javax.inject.Inject
import javax.inject.Provider
import rx.Observable
import rx.Subscription
import rx.subscriptions.Subscriptions

class OrderHistoryOverviewFragment:ComponentFragment<OrderHistoryOverviewViewModel, OrderHistoryOverviewComponent>() {

    @Inject
    internal lateinit var viewModelDependenciesProvider: Provider<OrderHistoryOverviewViewModel.Dependencies>

    val dependencies: OrderHistoryOverviewViewModel.Dependencies

    init {
        SolletixApplication.getComponent().inject(this)
        // This must come after inject(this); reading the lateinit provider earlier would throw
        // UninitializedPropertyAccessException.
        dependencies = viewModelDependenciesProvider.get()
    }

    override fun viewModelBindings(): Any =OrderHistoryOverviewViewModel.Bindings(componentHostView)


    override fun asFragment(): Fragment =this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.create(onCreateViewModel(savedInstanceState))
    }

    override fun onDestroy() {
        // The stored history is cleared before the superclass teardown, so it does not outlive
        // this screen.
        dependencies.repository.clearOrderHistory()
        super.onDestroy()
    }

    /**
     * This calls get() again; whether it returns the same instance as `dependencies` depends on
     * how the provider is bound.
     */
    override fun onCreateViewModel(savedInstanceState: Bundle?): AttachableI.DetachedI<Any, Any, Any, OrderHistoryOverviewViewModel>
            = OrderHistoryOverviewViewModel.createDetached(viewModelDependenciesProvider.get())

    override fun onViewModelAttached(viewModel: OrderHistoryOverviewViewModel): Subscription= Subscriptions.empty()

    override fun applyBottomInset(bottomPixels: Int) {

    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {
    }

    override fun onInterceptBackPressed(): Boolean=false

    override fun shouldDisplayBottomNavigation(): Observable<Boolean> = Observable.just(true)

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())

    override fun handleReset(): Observable<Boolean> = Observable.just(false)
}
