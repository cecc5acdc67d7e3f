/*
 * Holds the checkout's order lines and builds them from the cart as one snapshot. createItems
 * reads each cart product through CartCoordinator when subscribed, wraps it in a
 * ProductCartItemViewModel, then merges that view model's quantity, product, price, configuration
 * and image streams into an OrderListItem. The first list in which every item has emitted is the
 * result.
 */
package com.solletix.core.models.checkout

import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.reactive3.helpers.optionalToNullable
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.cart.CartItemState
import com.solletix.core.models.catalog.products.PriceInfo
import com.solletix.core.models.catalog.products.ProductInfo
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel
import com.solletix.core.viewmodels.helpers.DrawableChange
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

data class OrderList(
    val orderListItems: List<OrderListItem>,
    val base: Checkout
) {
    /**
     * drawableChange maps a pixel size to an image stream for a square of that size, paired with
     * the image path held when the item was built.
     */
    data class OrderListItem(
        val itemIdentifier: CartItemState.Identifier,
        val quantity: Int?,
        val productInfo: ProductInfo,
        val priceInfo: PriceInfo,
        val configurations: String?,
        val drawableChange: (Int) -> Tuple<Observable<DrawableChange>, String?>
    )


    companion object {
        /**
         * Emits one list and then completes, because first() ends the stream after the first
         * combined list; the work is subscribed on the Android main thread.
         */
        fun createItems(
            cartCoordinator: CartCoordinator,
            cartItemViewModelFactory: ProductCartItemViewModel.Factory
        ): Observable<List<OrderListItem>> {
            return Observable
                .defer {
                    // Built inside defer so the cart is read on each subscription, not when
                    // createItems is called.
                    val list = mutableListOf<ProductCartItemViewModel>()
                    // Products are fetched by index from 0 to productItemCount minus one, so a
                    // count of 3 reads indices 0, 1 and 2.
                    for (i in 0 until cartCoordinator.productItemCount) {
                        val item = cartCoordinator.getProduct(i)
                        list.add(cartItemViewModelFactory.create(item))
                    }
                    Observable.just(list)
                }
                .switchMap { cartItemViewModels ->
                    val items = cartItemViewModels.map { item ->

                        Observable.combineLatest(
                            item.quantity.toV1Observable(),
                            item.productInfoViewModel.productCoreInfoViewModel.productInfo,
                            item.productInfoViewModel.priceInfoObservable,
                            item.getConfigurationSummary(true).optionalToNullable(),
                            item.imagePath.toV1Observable(),
                            { quantity,
                              productInfo,
                              priceInfo,
                              configuration,
                              image -> OrderListItem(
                                itemIdentifier = item.itemIdentifier,
                                quantity = quantity,
                                productInfo = productInfo,
                                priceInfo = priceInfo,
                                configurations = configuration,
                                drawableChange = {
                                    val newSize = Observable.just(intArrayOf(it, it))
                                    val imageObservable =
                                        item.getImage(newSize.toV3Observable()).toV1Observable();
                                    Tuple(imageObservable,image.get())
                                }
                            ) }
                        )
                    }
                    // combineLatest waits until every item stream has emitted once and passes the
                    // values untyped, so each is cast back and any value that is not an
                    // OrderListItem is dropped.
                    Observable.combineLatest(items) { items ->
                        items.map { it as? OrderListItem }.filterNotNull()
                    }
                }
                .first()
                .subscribeOn(AndroidSchedulers.mainThread())
        }
    }

}
