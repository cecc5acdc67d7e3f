package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The cart as the user edits it, kept under its local identifier, together with the last server state
 * received for it and that response's ETag.
 */
public class CartLocalState extends RealmObject {

    @PrimaryKey
    private String identifier;

    private RealmList<ProductCartItemLocalState> products;
    private RealmList<VoucherCartItemLocalState> vouchers;

    private CartServerState serverState;
    private String eTag;

    public String getIdentifier() {
        return identifier;
    }

    public RealmList<ProductCartItemLocalState> getProducts() {
        return products;
    }

    public RealmList<VoucherCartItemLocalState> getVouchers() {
        return vouchers;
    }

    public CartServerState getServerState() {
        return serverState;
    }

    public String getETag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * The server's id of this cart, taken from its server state; null before the first answer.
     */
    public String getCartIdentifier() {
        return serverState == null ? null : serverState.getIdentifier();
    }

    /**
     * Products first, then vouchers, each in list order. Item identifiers are left out, because
     * they are assigned between the two checks a server operation makes.
     */
    public static int versionHash(CartLocalState state) {
        int hash = 0;
        for (ProductCartItemLocalState product : state.getProducts()) {
            hash = hash * 31 + product.getVersionHash();
        }
        for (VoucherCartItemLocalState voucher : state.getVouchers()) {
            hash = hash * 31 + voucher.getVersionHash();
        }
        return hash;
    }

    /**
     * The body of a cart request: {"items": [...], "vouchers": [...]}.
     */
    public static Map<String, Object> jsonRequestRepresentation(CartLocalState state) {
        Map<String, Object> data = new HashMap<>();
        data.put("items", F.map(state.getProducts(), ProductCartItemLocalState::getJsonRequestRepresentation));
        data.put("vouchers", F.map(state.getVouchers(), VoucherCartItemLocalState::getJsonRequestRepresentation));
        return data;
    }

    /**
     * The previous server state is deleted with everything it owns.
     */
    public static void replaceServerState(Database db, CartLocalState state, CartServerState serverState) {
        db.assertTransaction();

        CartServerState previous = state.getServerState();
        if (previous != null && previous != serverState) {
            previous.willRemove(db);
            db.delete(previous);
        }
        state.serverState = serverState;
    }
}
