/*
 * Cart row that shows a fixed heading; its only state is the Resources it uses to look up that
 * heading on each getTitle call.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.R;
import com.solletix.core.adapters.CartItemAdapter;
import com.solletix.core.library.resources.Resources;

/**
 * The title row above the vouchers in the cart.
 */
public class SectionDividerCartItemViewModel implements CartItemViewModel {
    private final Resources resources;

    public SectionDividerCartItemViewModel(Resources resources) {
        this.resources = resources;
    }

    public String getTitle() {
        // The text is looked up on every call rather than cached, so it follows what Resources
        // returns at that moment.
        return resources.getString(R.string.accounts_loyalty_vouchers);
    }

    @Override
    public int getViewType() {
        return CartItemAdapter.SECTION_DIVIDER;
    }
}
