package com.solletix.core.viewmodels.detail

import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext
import com.solletix.core.models.catalog.products.ActionableProduct
import rx.functions.Action1

/**
 * Events relevant to buying a product, such as stock alerts or adding an item to the cart.
 */
sealed class BuyProductEvent {
    /**
     * Adds the product to the cart.
     * @property product The product to add to the cart.
     * @property purchaseContext The context in which the purchase takes place, if any.
     * @property callback A callback receiving a boolean result.
     */
    data class AddProductToCartEvent(
        val product: ActionableProduct,
        val purchaseContext: ProductPurchaseContext?,
        val callback: Action1<Boolean>?
    ) : BuyProductEvent()

    /**
     * Open the configuration sheet.
     * @property selectedItemIndex Denotes the index of the selected item.
     * @property userClickedBuyButton Whether the user clicked on the "Buy" button.
     */
    data class OpenConfigurationSheetEvent(
        val selectedItemIndex: Int,
        val userClickedBuyButton: Boolean
    ) : BuyProductEvent()

    /**
     * Requests a notification when the product is back in stock.
     * @property product The product to be notified about.
     * @property callback A callback receiving a boolean result.
     */
    data class NotifyWhenBackInStockEvent(
        val product: ActionableProduct,
        val callback: Action1<Boolean>?
    ) : BuyProductEvent()
}
