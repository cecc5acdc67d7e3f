/*
 * Holds the cart's money totals from the server as nullable Doubles, each set on its own, plus the
 * custom entries attached to the totals. An amount whose setter is never called stays null rather
 * than 0.
 */
package com.solletix.core.models.cart;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CartServerStateTotals extends RealmObject {

    /**
     * discount and loyaltyDiscount are separate amounts; nothing here combines them into
     * grandTotal.
     */
    private Double discount;
    private Double grandTotal;
    private Double subtotal;
    private Double tax;
    private Double shipping;
    private Double loyaltyDiscount;
    /**
     * Owned by this object: CartServerState.willRemove deletes these entries first, then the
     * totals.
     */
    private RealmList<UserInfoEntry> userInfoEntries;

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getShipping() {
        return shipping;
    }

    public void setShipping(Double shipping) {
        this.shipping = shipping;
    }

    public Double getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(Double loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public RealmList<UserInfoEntry> getUserInfoEntries() {
        return userInfoEntries;
    }
}
