/*
 * Stores the cart as the server returned it, as one Realm object that owns its totals, promotional
 * items, product and voucher lines and errors. The scalar parts are filled through setters, the
 * lists through their live getters. willRemove deletes the owned objects inside a transaction, and
 * CartLocalState.replaceServerState calls it before deleting a replaced state.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * The cart as the server last returned it. cartVersionHash is the local version hash it answers.
 */
public class CartServerState extends RealmObject {

    private String identifier;
    private Boolean taxIncluded;
    private CartServerStateTotals totals;
    private RealmList<ProductCartItemServerState> products;
    private RealmList<VoucherCartItemServerState> vouchers;
    private RealmList<CartServerStateError> errors;
    private CartServerStatePromotionalItems promotionalItems;
    /**
     * Holds a value computed like CartLocalState.versionHash. With one product of hash 5 and one
     * voucher of hash 7, it is 5 * 31 + 7 = 162.
     */
    private int cartVersionHash;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Boolean getTaxIncluded() {
        return taxIncluded;
    }

    public void setTaxIncluded(Boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
    }

    public CartServerStateTotals getTotals() {
        return totals;
    }

    public void setTotals(CartServerStateTotals totals) {
        this.totals = totals;
    }

    public RealmList<ProductCartItemServerState> getProducts() {
        return products;
    }

    public RealmList<VoucherCartItemServerState> getVouchers() {
        return vouchers;
    }

    public RealmList<CartServerStateError> getErrors() {
        return errors;
    }

    public CartServerStatePromotionalItems getPromotionalItems() {
        return promotionalItems;
    }

    public void setPromotionalItems(CartServerStatePromotionalItems promotionalItems) {
        this.promotionalItems = promotionalItems;
    }

    public int getCartVersionHash() {
        return cartVersionHash;
    }

    public void setCartVersionHash(int cartVersionHash) {
        this.cartVersionHash = cartVersionHash;
    }

    /**
     * Deletes what this state owns; the caller deletes the state itself.
     */
    public void willRemove(Database db) {
        db.assertTransaction();

        // Each child's own list is deleted before the child itself, because a deleted Realm
        // object's fields can no longer be read.
        if (totals != null) {
            db.deleteAll(totals.getUserInfoEntries());
            db.delete(totals);
        }
        if (promotionalItems != null) {
            db.deleteAll(promotionalItems.getItemIds());
            db.delete(promotionalItems);
        }
        // Loops over a copy, since deleting a product also removes it from the managed products
        // list.
        for (ProductCartItemServerState product : new ArrayList<>(products)) {
            product.willRemove(db);
            db.delete(product);
        }
        // Voucher server states own nothing (their willRemove is empty), so deleting them in bulk
        // is enough.
        db.deleteAll(vouchers);
        db.deleteAll(errors);
    }
}
