/*
 * Holds one offered item id; CartServerState.willRemove deletes these entries before their
 * CartServerStatePromotionalItems owner.
 */
package com.solletix.core.models.cart;

import io.realm.RealmObject;

public class CartServerStatePromotionalItem extends RealmObject {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
