package com.solletix.core.viewmodels.cart;

/**
 * A row of the cart list. The view type is one of CartItemAdapter's PRODUCT, PROMOTION_DRAWER,
 * VOUCHER or SECTION_DIVIDER and picks the row view.
 */
public interface CartItemViewModel {
    int getViewType();
}
