package com.solletix.core.models.cart;

import com.solletix.core.jsonmodels.Cart_item_prices;
import com.solletix.core.library.realm.Database;

import io.realm.RealmObject;

/**
 * Server prices of a cart line: original is the unit price, total the price of the whole line.
 */
public class CartItemServerStatePrices extends RealmObject {

    private Double original;
    private Double total;

    public Double getOriginal() {
        return original;
    }

    public Double getTotal() {
        return total;
    }

    public static CartItemServerStatePrices create(Database db, Cart_item_prices prices) {
        db.assertTransaction();

        CartItemServerStatePrices state = db.createObject(CartItemServerStatePrices.class);
        state.original = prices.getOriginal();
        state.total = prices.getTotal();
        return state;
    }
}
