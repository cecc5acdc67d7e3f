/*
 * Provides a view model for a horizontally scrolling product card list with a "view all" button,
 * and turns user taps into navigation requests. The bind method must run first: it stores the
 * analytics context and title, wires the inherited list binding and forwards button clicks into a
 * subject. The navigationRequests method merges two streams. Product taps are resolved to products
 * through the inherited fetch controller, logged, and become detail requests. View-all clicks
 * become catalog browse requests.
 */
package com.solletix.core.viewmodels

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.R
import com.solletix.core.adapters.ProductCardListAdapter
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.datasources.WrapperDatasource
import com.solletix.core.library.reactive.helpers.Placeholder
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.repositories.UserProductListRepository
import com.solletix.core.ui.Button
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest
import com.jakewharton.rxbinding.view.RxView

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class HorizontalProductListViewModel @Inject constructor(viewModelFactory: ProductItemViewModel.Factory, productCardItemViewModelFactory: ProductCardItemViewModel.Factory,
                                                         datasourceFactory: ProductDatasourceFactory, var userProductListRepository: UserProductListRepository,
                                                         var resources: Resources, var analyticsTracker: AnalyticsTracker) :
        ProductCardListViewModel(productCardItemViewModelFactory, viewModelFactory, datasourceFactory) {

    /**
     * Holds the views that bind wires up besides the list itself; currently only the view-all
     * button.
     */
    class Bindings(val viewAllButton: Button)

    /**
     * Assigned in bind from the list spec; reading it earlier, as a view-all click mapping would,
     * throws because the property is lateinit.
     */
    lateinit var title: String

    private lateinit var productListAnalyticsContext: ProductListAnalyticsContext
    /**
     * Relay between the button and navigationRequests. Subscribers to navigationRequests keep
     * receiving view-all clicks across rebinds, since each bind pushes into this same subject.
     */
    var viewAllClicks: PublishSubject<Any> = PublishSubject.create<Any>()

    fun bind(bindings: Bindings, recyclerView: RecyclerView, adapter: ProductCardListAdapter, layoutManager: LinearLayoutManager,
             productListAnalyticsContext: ProductListAnalyticsContext,
             productListSpec: ProductListSpec): Subscription = CompositeSubscription().apply {
        // Context and title are stored before any subscription is added, so click handlers never
        // see them unset after bind returns.
        this@HorizontalProductListViewModel.productListAnalyticsContext = productListAnalyticsContext
        title = productListSpec.title
        add(bind(recyclerView, adapter, layoutManager))
        add(RxView.clicks(bindings.viewAllButton).subscribe { viewAllClicks.onNext(Any()) })
    }

    fun navigationRequests(): Observable<NavigationRequest> {
        // switchMap drops the previous adapter's click stream whenever a new adapter is emitted; a
        // null adapter produces no requests.
        val adapterClicks = adapterSubject.switchMap {
            if (it == null) {
                Observable.empty<NavigationRequest>()
            } else {
                // Each tapped index is looked up once (take(1)), and null products are dropped.
                // Because this is a switchMap, a newer tap cancels a lookup still in flight.
                it.clickEvents()
                        .switchMap { index -> fetchController.getObject(index).compose(Placeholder.nullInstance<Product>()).take(1).filter { it != null }.map { p -> Tuple(index, p) } }
                        .doOnNext { t -> analyticsTracker.eventProductListProductTapped(t.second, productListAnalyticsContext) }
                        .map {
                            // The tap is already logged to analytics by this point, so a
                            // datasource without a detail spec yields a logged tap but no
                            // navigation.
                            val spec = fetchController.datasource.productDetailSpec
                            if (spec != null) ProductDetailNavigationRequest(spec, it.first, true) else null
                        }
                        .filter { it != null }
            }
        }
        // The view-all request uses the current spec, or the recently viewed wrapper spec when
        // spec is null. Analytics fires after the request is built.
        return Observable.merge(adapterClicks,
                viewAllClicks.map {
                    CatalogBrowseNavigationRequest(
                            CatalogBrowseSpec.DatasourceSpec("", title, spec
                                    ?: WrapperDatasource.Spec.RECENTLY_VIEWED_INSTANCE)
                    )
                }.doOnNext { analyticsTracker.eventProductListViewAllButtonTapped() }
        )
    }

    /**
     * Describes where a ProductList is shown, for analytics
     */
    data class ProductListAnalyticsContext(var productListSpec: ProductListSpec, var location: String) {
        /**
         * Location values passed as ProductListAnalyticsContext.location; two of them also double
         * as list types in ProductListSpec.
         */
        companion object {
            const val SEARCH_NO_RESULT = "search_no_result"
            const val CATEGORY = "category"
            const val PRODUCT_DESCRIPTION = "product_description"
            const val HOMEWALL = "homewall"
            const val BONUS_PRODUCTS = "bonus_products"
        }
    }

    /**
     * An explicit title wins; otherwise the title is chosen by type. For example, type "category"
     * with a null title gives the category title string, while a null or unrecognised type falls
     * back to the recently viewed title.
     */
    class ProductListSpec(var type: String?, title: String?, resources: Resources) {

        var title: String = if (title != null) title else {

            when (type) {
                "recently_viewed_products" -> resources.getString(R.string.horizontal_product_list_recently_viewed_title)
                ProductListAnalyticsContext.BONUS_PRODUCTS -> resources.getString(R.string.promotional_products_title)
                ProductListAnalyticsContext.CATEGORY -> resources.getString(R.string.horizontal_product_list_category_title)
                "recommended_products" -> resources.getString(R.string.horizontal_product_list_recommendations_title)
                else -> resources.getString(R.string.horizontal_product_list_recently_viewed_title)
            }
        }

    }

}
