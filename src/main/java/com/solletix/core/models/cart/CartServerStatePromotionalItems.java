package com.solletix.core.models.cart;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The bonus products the server offers for the cart, under the promotion's id.
 */
public class CartServerStatePromotionalItems extends RealmObject {

    private String promotionalItemId;
    private RealmList<CartServerStatePromotionalItem> itemIds;

    public String getPromotionalItemId() {
        return promotionalItemId;
    }

    public void setPromotionalItemId(String promotionalItemId) {
        this.promotionalItemId = promotionalItemId;
    }

    public RealmList<CartServerStatePromotionalItem> getItemIds() {
        return itemIds;
    }
}
