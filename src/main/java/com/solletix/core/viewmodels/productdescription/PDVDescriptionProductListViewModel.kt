/*
 * A product-description item that shows a product list owned by a
 * DescriptionProductListFragmentViewModel, handing list binding, click lookup and item count to
 * its inner productListFragmentViewModel. Clicks on the current adapter are resolved to products,
 * logged for recently viewed lists, and turned into product detail navigation requests. Visibility
 * follows the inner list's collection changes and is true only while it holds objects. bind()
 * attaches a RecyclerView to the inner model and saves the layout manager state when the returned
 * subscription is unsubscribed.
 */
package com.solletix.core.viewmodels.productdescription

import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.adapters.ProductListAdapter
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider
import com.solletix.core.library.reactive.helpers.Placeholder
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.viewmodels.DescriptionProductListFragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest
import com.solletix.core.views.productdescription.PDVDescriptionProductListViewable

import rx.Observable
import rx.Subscription
import rx.subscriptions.BooleanSubscription
import rx.subscriptions.CompositeSubscription

class PDVDescriptionProductListViewModel (
    val title: String,
    val productListFragmentVM: DescriptionProductListFragmentViewModel
) : ProductDescriptionItemViewModel<PDVDescriptionProductListViewable>() {

    override fun bindViewable(viewable: PDVDescriptionProductListViewable): Subscription {
        return viewable.bindViewModel(this)
    }

    /**
     * Because of switchMap, when adapterSubject emits a new adapter, clicks from the previous
     * adapter stop producing requests. Each click position is looked up once through
     * fetchController; null products are dropped. A newer click cancels a lookup that is still
     * pending.
     */
    override fun navigationRequests(): Observable<NavigationRequest> =
        productListFragmentVM.productListFragmentViewModel.adapterSubject
            .switchMap { productAdapter ->
                if (productAdapter == null) {
                    // A null adapter produces no requests until a non-null adapter is emitted.
                    Observable.empty<NavigationRequest>()
                } else productAdapter.clickEvents()
                    .switchMap { position ->
                        productListFragmentVM.productListFragmentViewModel.fetchController.getObject(position)
                            .compose(Placeholder.nullInstance<Product>())
                            .take(1)
                            .filter { product -> product != null }
                            .map { product -> Tuple(position, product) }
                    }
                    .doOnNext { positionAndProductTuple ->
                        if (productListFragmentVM.type == DefaultDescriptionItemProvider.Type.RECENTLY_VIEWED) {
                            // Tapping is only logged for RECENTLY_VIEWED lists that have an
                            // analytics context; this is a side effect and never blocks the
                            // navigation request.
                            productListFragmentVM.productListAnalyticsContext?.let {
                                productListFragmentVM.analyticsTracker.eventProductListProductTapped(
                                    positionAndProductTuple.second,
                                    productListFragmentVM.productListAnalyticsContext
                                )
                            }
                        }
                    }
                    .concatMap { positionAndProductTuple ->
                        productListFragmentVM.productListFragmentViewModel.fetchController.datasource.productDetailSpec?.let { productDetailSpec ->
                            val analyticsProductList = productListFragmentVM.type == DefaultDescriptionItemProvider.Type.RECENTLY_VIEWED
                            // A request is emitted only when the datasource has a
                            // productDetailSpec, and it carries the click position rather than the
                            // product; otherwise the click yields nothing.
                            Observable.just<NavigationRequest>(ProductDetailNavigationRequest(
                                productDetailSpec,
                                positionAndProductTuple.first,
                                analyticsProductList
                            ))
                        } ?: Observable.empty<NavigationRequest>()
                    }
            }

    override fun onWillAppear() {
        // The display event follows the same rule as the tap event: RECENTLY_VIEWED type and a
        // non-null analytics context.
        if (productListFragmentVM.type == DefaultDescriptionItemProvider.Type.RECENTLY_VIEWED) {
            productListFragmentVM.productListAnalyticsContext?.let {
                productListFragmentVM.analyticsTracker.eventDidDisplayProductList(
                    productListFragmentVM.productListAnalyticsContext
                )
            }
        }
        super.onWillAppear()
    }

    /**
     * startWith delivers the current value at once, so subscribers need not wait for a change;
     * each change re-reads objectCount, so repeated values are possible.
     */
    override fun visibility(): Observable<Boolean> =
        productListFragmentVM.productListFragmentViewModel.collectionChanges()
            .map { currentVisibility() }
            .startWith(currentVisibility())

    /**
     * Set only when the subscription returned by bind is unsubscribed, and left unchanged if the
     * RecyclerView has no layout manager at that moment.
     */
    var recyclerViewInstanceState: Parcelable? = null
        private set

    fun bind(recyclerView: RecyclerView, adapter: ProductListAdapter, linearLayoutManager: LinearLayoutManager): Subscription {
        val subscription = CompositeSubscription()
        subscription.add(
            productListFragmentVM.productListFragmentViewModel.bind(
                recyclerView,
                adapter,
                linearLayoutManager
            )
        )
        // BooleanSubscription runs this action on unsubscribe, so the scroll state is captured
        // when the binding is torn down.
        subscription.add(BooleanSubscription.create {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                recyclerViewInstanceState = layoutManager.onSaveInstanceState()
            }
        })
        return subscription
    }

    /**
     * For example, an empty list (objectCount 0) makes the item invisible, and one product makes
     * it visible.
     */
    private fun currentVisibility(): Boolean = productListFragmentVM.productListFragmentViewModel.objectCount > 0
}
