/*
 * Keeps the user's choice of one voucher in the cart: its voucher id, its ids in the cart and a
 * cached copy of what the cart shows. create makes the line and its VoucherInfoCache in one
 * transaction, and willRemove deletes that cache, leaving the line itself to the caller.
 * getVersionHash and getJsonRequestRepresentation feed CartLocalState's hash and request body.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.models.loyalty.Voucher;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm-stored local side of a voucher in the cart. It owns its VoucherInfoCache.
 */
public class VoucherCartItemLocalState extends RealmObject implements CartItemState.Local {

    private String temporaryId; // See CartItemState.Identifier.temporaryId
    private String permanentId; // See CartItemState.Identifier.permanentId

    private String voucherId;
    private VoucherInfoCache voucherInfoCache;
    private int sortHint;

    public String getVoucherId() {
        return voucherId;
    }

    public VoucherInfoCache getVoucherInfoCache() {
        return voucherInfoCache;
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
        // A null identifier clears both ids.
        temporaryId = identifier == null ? null : identifier.temporaryId;
        permanentId = identifier == null ? null : identifier.permanentId;
    }

    @Override
    public void willRemove(Database db) {
        db.assertTransaction();

        if (voucherInfoCache != null) {
            db.delete(voucherInfoCache);
        }
    }

    @Override
    public int getVersionHash() {
        // Depends on the voucher id alone, so the hash changes when the voucher id does but not
        // when the cart ids or sortHint change; a null voucher id counts as 0.
        return voucherId == null ? 0 : voucherId.hashCode();
    }

    @Override
    public Map<String, Object> getJsonRequestRepresentation() {
        // voucher_id is always put, even as null, since HashMap accepts null values.
        Map<String, Object> data = new HashMap<>();
        F.ifSome(getIdentifier(), ii -> ii.appendToJsonRepresentation(data));
        data.put("voucher_id", voucherId);
        return data;
    }

    public static VoucherCartItemLocalState create(Database db, Voucher voucher) {
        db.assertTransaction();

        // The identifier fields start null and sortHint at 0; they are set later through the
        // interface setters.
        VoucherCartItemLocalState item = db.createObject(VoucherCartItemLocalState.class);
        item.voucherId = voucher.id;
        item.voucherInfoCache = VoucherInfoCache.create(db, voucher);
        return item;
    }
}
