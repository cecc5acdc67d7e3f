/*
 * Holds the server's answer for one voucher line: its cart ids, voucher id, error code, version
 * hash and sort hint. It owns no other objects, so willRemove does nothing and CartServerState
 * deletes voucher states in bulk. missingServerState builds the state for a voucher the response
 * left out.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;

import io.realm.RealmObject;

/**
 * Server-stored side of a voucher in the cart. The error code is MISSING_ERROR_CODE when the server
 * no longer returned the voucher.
 */
public class VoucherCartItemServerState extends RealmObject implements CartItemState.Server {

    private String temporaryId; // See CartItemState.Identifier.temporaryId
    private String permanentId; // See CartItemState.Identifier.permanentId

    private String voucherId;
    /**
     * Has no setter, so in this class only missingServerState sets it; otherwise it keeps the
     * default 0.
     */
    private int errorCode;

    private int versionHash;
    private int sortHint;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public int getErrorCode() {
        return errorCode;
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
        return CartItemState.Identifier.create(temporaryId, permanentId);
    }

    @Override
    public void setIdentifier(CartItemState.Identifier identifier) {
        temporaryId = identifier == null ? null : identifier.temporaryId;
        permanentId = identifier == null ? null : identifier.permanentId;
    }

    /**
     * Empty because the state holds only strings and ints.
     */
    @Override
    public void willRemove(Database db) {
    }

    public static VoucherCartItemServerState missingServerState(Database db, VoucherCartItemLocalState localState) {
        db.assertTransaction();

        VoucherCartItemServerState state = db.createObject(VoucherCartItemServerState.class);
        // Copies the local line's identifier and voucher id; versionHash and sortHint stay 0.
        state.setIdentifier(localState.getIdentifier());
        state.setVoucherId(localState.getVoucherId());
        state.errorCode = MISSING_ERROR_CODE;
        return state;
    }
}
