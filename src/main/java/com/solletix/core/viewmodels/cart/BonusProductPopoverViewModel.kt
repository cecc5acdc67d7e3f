/*
 * Backs the bonus product popover. It builds a datasource spec from the fragment arguments and
 * hands it to a horizontal product list view model taken from the injected provider. Taps on that
 * list's products become navigation requests to the bonus product detail screen.
 */
package com.solletix.core.viewmodels.cart

import android.content.Context
import android.os.Parcelable
import com.solletix.core.fragments.BonusProductPopoverFragment
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.datasources.BonusDetailedProductsDatasource
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.PopoverViewModel
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BonusProductDetailNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import javax.inject.Inject
import javax.inject.Provider
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

class BonusProductPopoverViewModel(dependencies: Dependencies,
                                   model: Model,
                                   bindings: Bindings, subscriptions: (Subscription) -> Unit)
    : BaseViewModel<BonusProductPopoverViewModel.Dependencies,
        BonusProductPopoverViewModel.Model,
        BonusProductPopoverViewModel.Bindings>(dependencies, model, bindings), PopoverViewModel {

    val productListViewModel = dependencies.productListViewModelProvider.get()

    /**
     * Keeps the latest saved RecyclerView state and replays it to each new subscriber.
     */
    val recyclerViewSavedState = BehaviorSubject.create<Parcelable>()
    /**
     * Declared before init, so it is already built when initDatasource runs; property initializers
     * and init blocks run in declaration order.
     */
    private var spec =
        WrapperDatasource.Spec(
            BonusDetailedProductsDatasource.Spec(
                bindings.arguments.bonusProducts,
                BonusProductPurchaseContext(bindings.arguments.promotionId)
            )
        )

    init {
        productListViewModel.initDatasource(spec)
    }

    /**
     * Model holds no data, so the same instance is returned unchanged.
     */
    override fun unbind(): Model = model

    override fun onResume() {
        // Nothing to do on resume.
    }

    class Dependencies @Inject constructor(
        var context: Context,
        var resources: Resources,
        var analyticsTracker: AnalyticsTracker,
        var productListViewModelProvider: Provider<HorizontalProductListViewModel>

    )

    class Model

    class Bindings(
        val clicks: io.reactivex.rxjava3.core.Observable<Any>,
        val arguments: BonusProductPopoverFragment.Arguments
    )

    fun navigationRequests(): Observable<NavigationRequest> {
        /**
         * switchMap follows only the newest adapter and drops clicks from earlier ones; a null
         * adapter yields no clicks. The detail spec is read from the datasource at click time, not
         * when this method is called.
         */
        return productListViewModel.adapterSubject.switchMap { adapter ->
            adapter?.clickEvents() ?: Observable.empty()
        }.map { BonusProductDetailNavigationRequest(productListViewModel.fetchController.datasource.getProductDetailSpec(), it) }
    }

}
