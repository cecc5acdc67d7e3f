/*
 * Hosts the order history detail screen. The companion create() stores the order id in the
 * arguments, and onCreate passes those arguments and a Dependencies object from the injected
 * provider to OrderHistoryDetailViewModel.createDetached, then hands the result to
 * viewModel.create. The provider is injected in init, so it is set before onCreate reads it. The
 * other overrides return fixed values: bottom navigation shown, no accessory height, and back
 * press and reset left unhandled.
 */
package com.solletix.core.fragments.orders

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solletix.core.SolletixApplication
import com.solletix.core.fragments.ComponentFragment
import com.solletix.core.library.util.getArgumentsOrEmpty
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.orders.OrderHistoryDetailComponent
import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel
import javax.inject.Inject
import javax.inject.Provider
import rx.Observable
import rx.Subscription
import rx.subscriptions.Subscriptions

class OrderHistoryDetailFragment:ComponentFragment<OrderHistoryDetailViewModel, OrderHistoryDetailComponent>() {

    @Inject
    internal lateinit var viewModelDependenciesProvider:Provider<OrderHistoryDetailViewModel.Dependencies>

    init {
        // Runs during construction, before any lifecycle callback, so the lateinit provider can be
        // used from onCreate on.
        SolletixApplication.getComponent().inject(this)
    }



    override fun viewModelBindings(): Any = OrderHistoryDetailViewModel.Bindings(componentHostView)


    override fun asFragment(): Fragment =this

    /**
     * The arguments are read here, so an id put in by create() reaches the view model.
     */
    override fun onCreateViewModel(savedInstanceState: Bundle?): AttachableI.DetachedI<Any, Any, Any, OrderHistoryDetailViewModel> = OrderHistoryDetailViewModel.createDetached(
        arguments=getArgumentsOrEmpty(),
        dependencies=viewModelDependenciesProvider.get())

    override fun onViewModelAttached(viewModel: OrderHistoryDetailViewModel): Subscription = Subscriptions.empty()

    override fun applyBottomInset(bottomPixels: Int) {

    }

    override fun applyBottomNavigationTranslationY(translationY: Float) {

    }

    /**
     * Returning false leaves the back press to the default handling.
     */
    override fun onInterceptBackPressed(): Boolean=false

    override fun shouldDisplayBottomNavigation(): Observable<Boolean> = Observable.just(true)

    override fun bottomAccessoryViewHeight(): Observable<Optional<Int>> = Observable.just(Optional.empty())

    override fun handleReset(): Observable<Boolean> = Observable.just(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.create(onCreateViewModel(savedInstanceState))
    }
    companion object {
        const val BUNDLE_ORDER_DETAIL_ID = "orderDetailId"

        /**
         * For example, create("42") gives a fragment whose arguments map "orderDetailId" to "42".
         */
        fun create(orderId: String): OrderHistoryDetailFragment {
            return OrderHistoryDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_ORDER_DETAIL_ID, orderId)
                }
            }
        }
    }

}
