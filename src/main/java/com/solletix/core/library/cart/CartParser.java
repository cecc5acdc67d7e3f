/*
 * Turns the JSON cart model into server state objects stored in the Database. Each object is
 * created through db.createObject, so most parse methods first assert that a transaction is open.
 * The top-level parse builds the child objects first: totals with the loyalty discount, product
 * items, vouchers, errors and promotional items. It then creates the CartServerState and attaches
 * them. Overloads of parse are chosen by argument type.
 */
package com.solletix.core.library.cart;

import com.solletix.core.jsonmodels.Available_promotional_item;
import com.solletix.core.jsonmodels.Cart;
import com.solletix.core.jsonmodels.Cart_error;
import com.solletix.core.jsonmodels.Cart_item;
import com.solletix.core.jsonmodels.Cart_item_prices;
import com.solletix.core.jsonmodels.Cart_voucher;
import com.solletix.core.jsonmodels.Loyalty_totals;
import com.solletix.core.jsonmodels.Totals;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.models.cart.CartItemServerStatePrices;
import com.solletix.core.models.cart.CartItemState;
import com.solletix.core.models.cart.CartServerState;
import com.solletix.core.models.cart.CartServerStateError;
import com.solletix.core.models.cart.CartServerStatePromotionalItem;
import com.solletix.core.models.cart.CartServerStatePromotionalItems;
import com.solletix.core.models.cart.CartServerStateTotals;
import com.solletix.core.models.cart.ProductCartItemServerState;
import com.solletix.core.models.cart.UserInfoEntry;
import com.solletix.core.models.cart.VoucherCartItemServerState;

import java.util.List;
import java.util.Map;

public class CartParser {

    /**
     * Vouchers, errors and promotional items may come back null, and they are attached only when
     * present. Products are always added.
     */
    public CartServerState parse(Database db, Cart cart) {
        db.assertTransaction();

        CartServerStateTotals totals = parseTotals(db, cart.getTotals());
        // The loyalty discount is set on the totals only when the cart has loyalty totals.
        addLoyaltyDiscount(totals, cart.getLoyalty_totals());
        List<ProductCartItemServerState> productItems = F.map(cart.getItems(), item -> parse(db, item));
        List<VoucherCartItemServerState> voucherItems = F.optionalMap(cart.getVouchers(),
                vouchers -> F.map(vouchers, voucher -> parse(db, voucher)));
        List<CartServerStateError> errors = F.optionalMap(cart.get_errors(),
                errors_ -> F.map(errors_, error -> parse(db, error)));
        CartServerStatePromotionalItems promotionalItems = F.optionalMap(cart.getAvailable_promotional_items(),
                items -> parse(db, items));

        CartServerState state = db.createObject(CartServerState.class);
        state.setIdentifier(cart.getId());
        state.setTaxIncluded(cart.getTax_included());
        state.setTotals(totals);
        state.getProducts().addAll(productItems);
        if (voucherItems != null) {state.getVouchers().addAll(voucherItems); }
        if (errors != null) {state.getErrors().addAll(errors); }
        if (promotionalItems != null) {state.setPromotionalItems(promotionalItems); }
        return state;
    }

    public CartServerStateTotals parseTotals(Database db, Totals totals) {
        db.assertTransaction();

        CartServerStateTotals serverStateTotals = db.createObject(CartServerStateTotals.class);
        serverStateTotals.setDiscount(totals.getDiscount());
        serverStateTotals.setGrandTotal(totals.getGrand_total());
        serverStateTotals.setSubtotal(totals.getSub_total());
        serverStateTotals.setTax(totals.getTax());
        serverStateTotals.setShipping(totals.getShipping());

        // A custom value that is not a Map gives null and adds no entries.
        List<UserInfoEntry> list = parse(db, totals.getCustom());
        if (list != null) {
            serverStateTotals.getUserInfoEntries().addAll(list);
        }

        return serverStateTotals;
    }

    private void addLoyaltyDiscount(CartServerStateTotals totals, Loyalty_totals loyaltyTotals) {
        if (loyaltyTotals == null) return;

        totals.setLoyaltyDiscount(loyaltyTotals.getDiscount());
    }

    public ProductCartItemServerState parse(Database db, Cart_item item) {
        db.assertTransaction();
        ProductCartItemServerState state = db.createObject(ProductCartItemServerState.class);
        state.setMasterProductId(item.getProduct_id());

        // Prices are optional. The user info entries are read only from the prices' custom map, so
        // an item without prices has none.
        Cart_item_prices prices = item.getPrices();
        if (prices != null) {
            state.setPrices(parse(db, prices));

            List<UserInfoEntry> list = parse(db, item.getPrices().getCustom());
            if (list != null) {
                state.getUserInfoEntries().addAll(list);
            }
        }

        // The identifier combines the temporary id and the server id.
        state.setIdentifier(CartItemState.Identifier.create(item.getTemp_id(), item.getId()));
        // intValue narrows the boxed quantity to an int.
        state.setQuantity(item.getQuantity().intValue());

        // An empty promotional item id is treated the same as a missing one.
        if (item.getPromotional_item_id() != null && !item.getPromotional_item_id().isEmpty()) {
            state.setPromotionalProductId(item.getPromotional_item_id());
        }

        return state;
    }

    public VoucherCartItemServerState parse(Database db, Cart_voucher voucher) {
        db.assertTransaction();
        VoucherCartItemServerState state = db.createObject(VoucherCartItemServerState.class);
        state.setIdentifier(CartItemState.Identifier.create(voucher.getTemp_id(), voucher.getId()));
        state.setVoucherId(voucher.getVoucher_id());
        return state;
    }

    public CartServerStateError parse(Database db, Cart_error error) {
        db.assertTransaction();
        CartServerStateError state = db.createObject(CartServerStateError.class);
        state.setType(error.getType());
        state.setMessage(error.getMessage());
        state.setCode(error.getCode());
        state.setId(error.getId());
        state.setPreviousId(error.getPrevious_id());
        state.setTempId(error.getTemp_id());
        return state;
    }

    /**
     * Only the first entry of the list is used: its product ids become item entries, and its id
     * becomes the promotional item id. An empty list, or a null first entry, leaves both unset.
     */
    public CartServerStatePromotionalItems parse(Database db, List<Available_promotional_item> items) {
        db.assertTransaction();
        CartServerStatePromotionalItems state = db.createObject(CartServerStatePromotionalItems.class);
        List<CartServerStatePromotionalItem> itemsList = F.optionalMap(items, i -> {
            if (!i.isEmpty() && i.get(0) != null) {
                return F.map(i.get(0).getProduct_ids(), item ->  parse(db, item));
            } else {
                return null;
            }
        });
        F.ifSome(itemsList, list -> state.getItemIds().addAll(list));
        if (!items.isEmpty() && items.get(0) != null) {
            state.setPromotionalItemId(items.get(0).getId());
        }
        return state;
    }

    /**
     * Creates one item object for each product id. The id is set through F.ifSome.
     */
    public CartServerStatePromotionalItem parse(Database db, String productId) {
        db.assertTransaction();
        CartServerStatePromotionalItem state = db.createObject(CartServerStatePromotionalItem.class);
        F.ifSome(productId, state::setItemId);
        return state;
    }

    /**
     * The cast assumes String keys. Each value is stored through toString, for example true
     * becomes "true", and a null value stays null.
     */
    @SuppressWarnings("unchecked")
    public List<UserInfoEntry> parse(Database db, Object map) {
        if (map instanceof Map) {
            return F.map(((Map<String, Object>) map).entrySet(), entry -> {
                UserInfoEntry userInfoEntry = db.createObject(UserInfoEntry.class);
                userInfoEntry.setKey(entry.getKey());
                userInfoEntry.setValue(entry.getValue() == null ? null : entry.getValue().toString());
                return userInfoEntry;
            });
        } else {
            return null;
        }
    }

    /**
     * Building the prices is left entirely to CartItemServerStatePrices.create.
     */
    private CartItemServerStatePrices parse(Database db, Cart_item_prices prices) {
        return CartItemServerStatePrices.create(db, prices);
    }
}
