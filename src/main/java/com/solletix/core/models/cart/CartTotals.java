/*
 * Exposes the cart's server-side totals to checkout through the Checkout.CheckoutTotalsState
 * interface, reading from the wrapped CartServerState on every call instead of copying values, so
 * the figures follow later changes to that state.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.util.Boxing;
import com.solletix.core.models.checkout.Checkout;

public class CartTotals implements Checkout.CheckoutTotalsState {

    private final CartServerState serverState;

    public CartTotals(CartServerState serverState) {
        this.serverState = serverState;
    }

    public double getSubtotal() {
        return this.serverState.getTotals().getSubtotal();
    }

    /**
     * Tax, shipping and the two discounts are boxed Doubles, so callers must handle null here,
     * unlike subtotal and grand total.
     */
    public Double getTax() {
        return this.serverState.getTotals().getTax();
    }

    public Double getShipping() {
        return this.serverState.getTotals().getShipping();
    }

    public Double getDiscount() {
        return this.serverState.getTotals().getDiscount();
    }

    public Double getLoyaltyDiscount() {
        return this.serverState.getTotals().getLoyaltyDiscount();
    }

    public double getGrandTotal() {
        return this.serverState.getTotals().getGrandTotal();
    }

    public boolean getTaxIncluded() {
        return Boxing.b(serverState.getTaxIncluded(), true);
    }

    @Override
    public Object getUserInfoEntries() {
        return serverState.getTotals().getUserInfoEntries();
    }
}
