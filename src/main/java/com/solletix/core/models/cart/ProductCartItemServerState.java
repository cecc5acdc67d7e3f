/*
 * Holds the server's answer for one product line: ids, prices, custom entries and accepted
 * quantity, plus the version hash and sort hint the CartItemState.Server interface asks for. It
 * owns its prices and user info entries, which willRemove deletes; CartServerState.willRemove then
 * deletes the state itself. missingServerState builds such a state for a line the response left
 * out.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Server-stored side of a product cart line. quantity is what the server accepted, which is less than
 * the local quantity when stock is short.
 */
public class ProductCartItemServerState extends RealmObject implements CartItemState.Server {

    private String temporaryId; // See CartItemState.Identifier.temporaryId
    private String permanentId; // See CartItemState.Identifier.permanentId

    private String masterProductId;
    private String promotionalProductId;
    private CartItemServerStatePrices prices;
    private RealmList<UserInfoEntry> userInfoEntries;
    private int quantity;

    /**
     * Set from outside through setVersionHash; this class never computes it.
     */
    private int versionHash;
    private int sortHint;

    public String getMasterProductId() {
        return masterProductId;
    }

    public void setMasterProductId(String masterProductId) {
        this.masterProductId = masterProductId;
    }

    public String getPromotionalProductId() {
        return promotionalProductId;
    }

    public void setPromotionalProductId(String promotionalProductId) {
        this.promotionalProductId = promotionalProductId;
    }

    public CartItemServerStatePrices getPrices() {
        return prices;
    }

    public void setPrices(CartItemServerStatePrices prices) {
        this.prices = prices;
    }

    public RealmList<UserInfoEntry> getUserInfoEntries() {
        return userInfoEntries;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getVersionHash() {
        return versionHash;
    }

    @Override
    public void setVersionHash(int hash) {
        this.versionHash = hash;
    }

    @Override
    public int getSortHint() {
        return sortHint;
    }

    @Override
    public void setSortHint(int hint) {
        this.sortHint = hint;
    }

    @Override
    public CartItemState.Identifier getIdentifier() {
        // Builds a new Identifier from the two stored id strings on each call; setIdentifier is
        // the only way to change the stored ids.
        return CartItemState.Identifier.create(temporaryId, permanentId);
    }

    @Override
    public void setIdentifier(CartItemState.Identifier identifier) {
        // A null identifier clears both ids; otherwise both fields are copied from it.
        temporaryId = identifier == null ? null : identifier.temporaryId;
        permanentId = identifier == null ? null : identifier.permanentId;
    }

    @Override
    public void willRemove(Database db) {
        db.assertTransaction();

        // prices may be null, as on a state from missingServerState, so it is checked before
        // deleting.
        if (prices != null) {
            db.delete(prices);
        }
        db.deleteAll(userInfoEntries);
    }

    /**
     * Stands in for a line the server no longer returned: it accepts a quantity of 0, so a line in
     * sync with it reads as sold out.
     */
    public static ProductCartItemServerState missingServerState(Database db, ProductCartItemLocalState localState) {
        db.assertTransaction();

        ProductCartItemServerState state = db.createObject(ProductCartItemServerState.class);
        // Copies the local line's identifier and master product id; prices, promotionalProductId
        // and sortHint keep their defaults (null, null, 0).
        state.setIdentifier(localState.getIdentifier());
        state.setMasterProductId(localState.getMasterProductId());
        state.setQuantity(0);
        return state;
    }
}
