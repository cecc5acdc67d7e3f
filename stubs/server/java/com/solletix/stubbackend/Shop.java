package com.solletix.stubbackend;

import static com.solletix.stubbackend.J.a;
import static com.solletix.stubbackend.J.blank;
import static com.solletix.stubbackend.J.d;
import static com.solletix.stubbackend.J.err;
import static com.solletix.stubbackend.J.fail;
import static com.solletix.stubbackend.J.money;
import static com.solletix.stubbackend.J.o;
import static com.solletix.stubbackend.J.obj;
import static com.solletix.stubbackend.J.objs;
import static com.solletix.stubbackend.J.ok;
import static com.solletix.stubbackend.J.s;
import static com.solletix.stubbackend.J.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/** The account, cart, checkout and order side of the stand-in store backend (see StubBackend). */
final class Shop {
    static final class Session {
        String access;
        String refresh;
        String principal;
        boolean guest;
        long expiresAt;
    }

    static final class Acct {
        String handle;
        String password;
        String pendingToken;
        boolean active;
        JsonObject profile;
        JsonObject loyalty;
        final List<String> vouchers = new ArrayList<>();
    }

    static final class Cart {
        String id;
        String owner;
        String storefront;
        int version;
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> vouchers = new ArrayList<>();
        JsonArray errors = new JsonArray();
    }

    static final class Checkout {
        String id;
        String owner;
        String storefront;
        String cartId;
        String email;
        String orderId;
        JsonObject priced;
        List<JsonObject> lines;
        List<String> vouchers = new ArrayList<>();
        JsonObject billing;
        JsonObject shipping;
        JsonObject ship;
        JsonObject pay;
        List<String> coupons = new ArrayList<>();
        JsonObject custom = new JsonObject();
    }

    static final class Order {
        final String owner;
        final JsonObject detail;

        Order(String owner, JsonObject detail) {
            this.owner = owner;
            this.detail = detail;
        }
    }

    /** A checkout worked out: errors, discounts, the chosen methods with their prices. */
    private static final class Calc {
        final JsonArray errors = new JsonArray();
        double sub;
        double promo;
        double loyalty;
        double coupon;
        double shipping;
        double fee;
        boolean freeShipping;
        JsonObject shipMethod;
        JsonObject payMethod;
    }

    private static final String PICK_UP = "hs.pick-up-in-store";
    private final StubBackend app;
    private final Catalog cat;
    final Map<String, Acct> accounts = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> ssoCodes = new HashMap<>();
    final Map<String, String> cartOf = new HashMap<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    private final Map<String, Checkout> checkouts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> installations = new LinkedHashMap<>();
    final List<JsonObject> stockSubscriptions = new ArrayList<>();
    final List<JsonObject> pushOpens = new ArrayList<>();
    private final Map<String, String> webSessions = new HashMap<>();
    final Map<String, Integer> sold = new HashMap<>();
    int tokenLifetime = 3600;
    boolean verificationRequired;
    private int seq;

    Shop(StubBackend app, Catalog cat) {
        this.app = app;
        this.cat = cat;
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    /** Accounts and their past orders from the data file. */
    void seed() {
        for (JsonObject data : objs(cat.data, "accounts")) {
            Acct acct = new Acct();
            acct.handle = s(data, "handle");
            acct.password = s(data, "password");
            acct.active = J.b(data, "active");
            acct.pendingToken = s(data, "activation_token");
            acct.profile = o("handle", acct.handle, "email", acct.handle, "first_name", s(data, "first_name"),
                    "last_name", s(data, "last_name"), "custom", new JsonObject(), "address", obj(data, "address"));
            acct.loyalty = obj(data, "loyalty");
            acct.vouchers.addAll(strs(data, "vouchers"));
            accounts.put(acct.handle, acct);
        }
        for (JsonObject seed : objs(cat.data, "orders")) {
            Acct acct = accounts.get(s(seed, "owner"));
            Cart cart = new Cart();
            cart.owner = acct.handle;
            cart.storefront = "nl";
            for (JsonObject line : objs(seed, "lines")) {
                String child = s(line, "child") == null ? null : s(line, "product_id") + "-" + s(line, "child");
                cart.items.add(o("id", next("ci-"), "product_id", s(line, "product_id"), "child", child,
                        "sellable", child != null ? child : s(line, "product_id"), "quantity", d(line, "quantity", 1)));
            }
            Checkout co = open(cart);
            co.ship = o("code", s(seed, "shipping_method"));
            co.pay = o("code", s(seed, "payment_method"));
            JsonObject detail = place(co, cat.storefront("nl"), true, app.now() - 86400L * (long) d(seed, "days_ago", 1), false).detail;
            String status = s(seed, "status");
            detail.addProperty("status", status);
            for (JsonElement shipment : detail.getAsJsonArray("shipments")) {
                shipment.getAsJsonObject().addProperty("status", status.equals("delivered") ? "delivered" : "shipped");
            }
        }
    }

    // ---- tokens and accounts --------------------------------------------------------------------------------------

    MockResponse token(StubBackend.Req q) {
        Map<String, String> form = StubBackend.Req.form(q.body);
        String grant = form.getOrDefault("grant_type", "");
        Session session = new Session();
        switch (grant) {
            case "guest":
                session.principal = next("guest-");
                session.guest = true;
                break;
            case "password":
                Acct acct = accounts.get(String.valueOf(form.get("username")).toLowerCase(Locale.ROOT));
                if (acct == null || acct.password == null || !acct.password.equals(form.get("password"))) throw tokenError("invalid_grant", "Wrong e-mail address or password");
                if (!acct.active) throw tokenError("invalid_grant", "The account is not activated yet");
                session.principal = acct.handle;
                break;
            case "refresh_token":
                Session old = refreshTokens.remove(form.get("refresh_token"));
                if (old == null) throw tokenError("invalid_grant", "Unknown refresh token");
                session.principal = old.principal;
                session.guest = old.guest;
                break;
            case "authorization_code":
                String handle = ssoCodes.remove(form.get("code"));
                if (handle == null) throw tokenError("invalid_grant", "Unknown or used authorization code");
                session.principal = handle;
                break;
            default:
                throw tokenError("unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        session.access = "at-" + UUID.randomUUID();
        session.refresh = "rt-" + UUID.randomUUID();
        session.expiresAt = app.now() + tokenLifetime;
        tokens.put(session.access, session);
        refreshTokens.put(session.refresh, session);
        return ok(o("access_token", session.access, "refresh_token", session.refresh, "token_type", "Bearer", "expires_in", tokenLifetime));
    }

    private static J.Http tokenError(String error, String description) {
        return new J.Http(J.json(400, o("error", error, "error_description", description)));
    }

    /** SessionScope: a known, unexpired bearer token, else 401. */
    Session session(StubBackend.Req q) {
        String header = q.header("Authorization");
        Session session = header == null || !header.startsWith("Bearer ") ? null : tokens.get(header.substring(7).trim());
        if (session == null || session.expiresAt <= app.now()) throw fail(401, "general", "The access token is expired or unknown");
        return session;
    }

    private Acct acct(Session session) {
        Acct acct = session.guest ? null : accounts.get(session.principal);
        if (acct == null) throw fail(403, "general", "This needs a registered account");
        return acct;
    }

    String issueSsoCode(String handle) {
        String code = "sso-" + UUID.randomUUID();
        ssoCodes.put(code, handle);
        return code;
    }

    JsonObject accountJson(Acct acct) {
        JsonObject out = acct.profile.deepCopy();
        String cartId = cartOf.get(acct.handle);
        J.put(out, "cart_id", carts.containsKey(cartId) ? cartId : null);
        if (acct.loyalty != null) out.add("card_barcode", o("type", "code128", "value", s(acct.loyalty, "card")));
        return out;
    }

    private JsonObject loyaltyJson(Acct acct) {
        String level = s(acct.loyalty, "level");
        return o("points_balance", (int) d(acct.loyalty, "points_balance", 0),
                "membership_level", o("id", level, "title", s(obj(cat.data, "membership_levels"), level)));
    }

    MockResponse account(StubBackend.Req q, JsonObject sf, String[] s) {
        int n = s.length;
        if (n == 1 && q.is("POST")) return createAccount(q, sf);
        if (n == 1 && q.is("GET")) return ok(accountJson(acct(session(q))));
        if (n == 1 && q.is("PATCH")) return patchAccount(q, sf);
        if (n == 2 && q.is("POST") && s[1].equals("reset")) {
            Acct acct = accounts.get(String.valueOf(s(q.json(), "handle")).toLowerCase(Locale.ROOT));
            if (acct == null) throw fail(404, "not_found", "No account with this e-mail address");
            acct.pendingToken = "reset-" + UUID.randomUUID();
            return new MockResponse().setResponseCode(204).setHeader("Cache-Control", "no-store");
        }
        if (n == 2 && q.is("POST") && s[1].equals("password")) return setPassword(q.json());
        if (n == 2 && s[1].equals("loyalty") && (q.is("GET") || q.is("POST"))) {
            Acct acct = acct(session(q));
            if (acct.loyalty == null && q.is("GET")) throw fail(404, "general", "Not a member of the loyalty programme");
            if (acct.loyalty == null) acct.loyalty = o("points_balance", 0, "level", "member", "card", String.format("29%011d", ++seq));
            return ok(loyaltyJson(acct));
        }
        throw fail(404, "general", "No such account call");
    }

    private MockResponse createAccount(StubBackend.Req q, JsonObject sf) {
        session(q);
        JsonObject body = q.json();
        String email = s(body, "email");
        String handle = s(body, "handle") != null ? s(body, "handle") : email;
        JsonArray errors = new JsonArray();
        emailErrors(email, "handle", errors);
        passwordErrors(s(body, "password"), errors);
        for (String name : new String[] {"first_name", "last_name"}) {
            if (blank(s(body, name))) errors.add(err("missing", name, "This field is required"));
        }
        if (errors.size() == 0 && accounts.containsKey(handle.toLowerCase(Locale.ROOT))) {
            errors.add(err("duplicate", "handle", "There already is an account for " + handle));
        }
        if (errors.size() > 0) return J.json(422, o("_errors", errors));
        Acct acct = new Acct();
        acct.handle = handle.toLowerCase(Locale.ROOT);
        acct.password = s(body, "password");
        acct.active = !verificationRequired;
        JsonObject custom = obj(body, "custom");
        acct.profile = o("handle", acct.handle, "email", email, "first_name", s(body, "first_name"), "last_name", s(body, "last_name"),
                "custom", custom != null ? custom : new JsonObject(), "marketing_optin", body.get("marketing_optin"));
        accounts.put(acct.handle, acct);
        if (!acct.active) {
            acct.pendingToken = "act-" + UUID.randomUUID();
            JsonArray pending = new JsonArray();
            pending.add(err("verification_required", "handle", "Check your e-mail to activate the account"));
            return J.json(422, o("_errors", pending));
        }
        return ok(accountJson(acct));
    }

    private MockResponse patchAccount(StubBackend.Req q, JsonObject sf) {
        Acct acct = acct(session(q));
        JsonObject body = q.json();
        JsonArray errors = new JsonArray();
        if (body.has("email") && !body.get("email").isJsonNull()) emailErrors(s(body, "email"), "email", errors);
        for (String name : new String[] {"first_name", "last_name"}) {
            if (body.has(name) && !body.get(name).isJsonNull() && blank(s(body, name))) errors.add(err("missing", name, "This field is required"));
        }
        JsonObject address = obj(body, "address");
        if (address != null) addressErrors(address, "address", sf, errors);
        if (errors.size() > 0) {
            JsonObject answer = accountJson(acct);
            answer.add("_errors", errors);
            return J.json(422, answer);
        }
        for (String key : new String[] {"email", "first_name", "last_name", "custom", "customer_identifiers", "address", "marketing_optin"}) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) acct.profile.add(key, value);
        }
        return ok(accountJson(acct));
    }

    /** Activation and password reset: the token from the e-mail sets the password. */
    private MockResponse setPassword(JsonObject body) {
        Acct acct = accounts.get(String.valueOf(s(body, "handle")).toLowerCase(Locale.ROOT));
        if (acct == null || acct.pendingToken == null || !acct.pendingToken.equals(s(body, "token"))) {
            return J.json(422, o("code", "invalid", "field", "token", "message", "The link is invalid or has been used"));
        }
        JsonArray errors = new JsonArray();
        passwordErrors(s(body, "password"), errors);
        if (errors.size() > 0) return J.json(422, errors.get(0));
        acct.password = s(body, "password");
        acct.active = true;
        acct.pendingToken = null;
        return ok(new JsonObject());
    }

    private static void emailErrors(String email, String field, JsonArray errors) {
        if (blank(email)) {
            errors.add(err("missing", field, "An e-mail address is required"));
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(err("invalid", field, "This is not an e-mail address"));
        }
    }

    private static void passwordErrors(String password, JsonArray errors) {
        if (blank(password)) {
            errors.add(err("missing", "password", "A password is required"));
        } else if (password.length() < 6) {
            errors.add(err("invalid", "password", "A password needs at least 6 characters"));
        }
    }

    /** Address rules of the country: required fields, postal code format, state; the country must be served. */
    private void addressErrors(JsonObject address, String prefix, JsonObject sf, JsonArray errors) {
        String code = s(address, "country_id");
        JsonObject country = cat.country(code);
        if (blank(code)) {
            errors.add(err("missing", prefix + ".country_code", "A country is required"));
            return;
        }
        if (country == null || !strs(sf, "countries").contains(code.toUpperCase(Locale.ROOT))) {
            errors.add(err("invalid", prefix + ".country_code", "We do not deliver to this country"));
            return;
        }
        for (String field : strs(country, "required")) {
            if (blank(s(address, field))) errors.add(err("missing", prefix + "." + errorField(field), "This field is required"));
        }
        String postal = s(address, "postal_code");
        if (!blank(postal) && !postal.trim().matches(s(country, "postal_code"))) {
            errors.add(err("invalid", prefix + ".postal_code", "This is not a postal code of " + s(country, "name")));
        }
        String state = s(address, "state");
        if (!blank(state)) {
            boolean known = false;
            for (JsonObject st : objs(country, "states")) known |= state.equalsIgnoreCase(s(st, "code"));
            if (!known) errors.add(err("invalid", prefix + ".state_code", "Unknown state"));
        }
    }

    /** The app's form keys for address fields that are named otherwise in the address JSON. */
    private static String errorField(String field) {
        switch (field) {
            case "addition": return "house_number_addition";
            case "country_id": return "country_code";
            case "state": return "state_code";
            default: return field;
        }
    }

    JsonObject ssoStart(JsonObject sf, String base, String provider) {
        JsonObject sso = obj(cat.config(sf), "sso");
        boolean known = false;
        for (String list : new String[] {"account_login", "account_creation"}) {
            for (JsonObject p : objs(sso, list)) known |= provider.equals(s(p, "id"));
        }
        if (!known) throw fail(404, "general", "Unknown sign-in provider: " + provider);
        return o("url", base + "sso/" + provider + "?storefront=" + s(sf, "id"));
    }

    /** The provider's sign-in page: the provider knows the user and sends the browser back to the app with a code. */
    MockResponse ssoPage(String provider) {
        String handle = s(obj(cat.data, "sso_accounts"), provider);
        throw J.redirect(handle == null ? "hs://auth?error=access_denied" : "hs://auth?code=" + issueSsoCode(handle));
    }

    JsonObject visitorId(JsonObject body) {
        String id = s(body, "visitor_id");
        return o("visitor_id", blank(id) ? UUID.randomUUID().toString() : id);
    }

    // ---- carts ----------------------------------------------------------------------------------------------------

    /** Units of a sellable id in stock less what carts other than own hold. */
    int free(String sellable, Cart own) {
        int held = 0;
        for (Cart cart : carts.values()) {
            if (cart == own) continue;
            for (JsonObject item : cart.items) if (sellable.equals(s(item, "sellable"))) held += (int) d(item, "quantity", 0);
        }
        return cat.stock.getOrDefault(sellable, 0) - held;
    }

    private static String etag(Cart cart) {
        return "\"" + cart.id + "-" + cart.version + "\"";
    }

    MockResponse cart(StubBackend.Req q, Session se, String id, String base) {
        Cart cart;
        if (id == null) {
            Cart existing = carts.get(cartOf.get(se.principal));
            if (existing != null) throw new J.Http(J.json(403, o("_errors", a(List.of(err("general", null, "There already is a cart")))))
                    .setHeader("Location", base + "cart/" + existing.id));
            cart = new Cart();
            cart.id = next("cart-");
            cart.owner = se.principal;
            cart.storefront = q.header("X-Selected-Storefront");
            carts.put(cart.id, cart);
            cartOf.put(se.principal, cart.id);
        } else {
            cart = carts.get(id);
            if (cart == null || !cart.owner.equals(se.principal)) throw fail(404, "general", "Unknown cart: " + id);
        }
        fill(cart, q.json(), se);
        return ok(priceCart(cart)).setHeader("ETag", etag(cart));
    }

    private static JsonObject itemError(String code, String message, String id, String tempId) {
        return o("type", "cart_item_error", "code", code, "message", message, "id", id, "temp_id", tempId);
    }

    /** Replaces the cart's contents by the request's, within stock, known products and owned vouchers. */
    private void fill(Cart cart, JsonObject body, Session se) {
        JsonArray errors = new JsonArray();
        List<JsonObject> items = new ArrayList<>();
        Map<String, Integer> taken = new HashMap<>();
        for (JsonObject it : objs(body, "items")) {
            String id = s(it, "id");
            String temp = s(it, "temp_id");
            JsonObject p = cat.products.get(s(it, "product_id"));
            String child = s(obj(it, "configuration"), "child_product_id");
            String sellable = p == null ? null : cat.sellable(p, child);
            int qty = (int) d(it, "quantity", 0);
            if (sellable == null) {
                errors.add(itemError(p == null ? "product_not_found" : "invalid_configuration",
                        p == null ? "This product is no longer sold" : "Choose a variant of " + s(p, "name"), id, temp));
                continue;
            }
            if (qty <= 0) continue;
            int available = free(sellable, cart) - taken.getOrDefault(sellable, 0);
            if (available <= 0) {
                errors.add(itemError("out_of_stock", s(p, "name") + " is sold out", id, temp));
                continue;
            }
            if (qty > available) {
                errors.add(itemError("quantity_restricted", "Only " + available + " of " + s(p, "name") + " left", id, temp));
                qty = available;
            }
            taken.merge(sellable, qty, Integer::sum);
            String permanent = id;
            if (id == null || cart.items.stream().noneMatch(old -> id.equals(s(old, "id")))) permanent = next("ci-");
            if (id != null && !id.equals(permanent)) {
                errors.add(o("type", "cart_item_error", "code", "item_id_changed", "message", "The item has a new id", "id", permanent, "previous_id", id));
            }
            items.add(o("id", permanent, "temp_id", temp, "product_id", s(p, "id"), "child", sellable.equals(s(p, "id")) ? null : sellable,
                    "sellable", sellable, "quantity", qty, "promotional_item_id", s(it, "promotional_item_id")));
        }
        Acct acct = se.guest ? null : accounts.get(se.principal);
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : objs(body, "vouchers")) {
            String id = s(v, "id");
            String voucherId = s(v, "voucher_id");
            boolean owned = acct != null && acct.vouchers.contains(voucherId)
                    && vouchers.stream().noneMatch(other -> voucherId.equals(s(other, "voucher_id")))
                    && voucher(voucherId) != null && usable(voucher(voucherId), cart, items);
            if (!owned) {
                errors.add(o("type", "voucher_error", "code", "invalid_voucher", "message", "This voucher cannot be used", "id", id, "temp_id", s(v, "temp_id")));
                continue;
            }
            String permanent = id != null && cart.vouchers.stream().anyMatch(old -> id.equals(s(old, "id"))) ? id : next("cv-");
            vouchers.add(o("id", permanent, "temp_id", s(v, "temp_id"), "voucher_id", voucherId));
        }
        List<JsonObject> promotional = promotionalItems(items, vouchers);
        items.removeIf(item -> {
            String promo = s(item, "promotional_item_id");
            if (promo == null) return false;
            for (JsonObject offer : promotional) {
                if (promo.equals(s(offer, "id")) && strs(offer, "product_ids").contains(s(item, "product_id"))) {
                    item.addProperty("quantity", 1);
                    return false;
                }
            }
            errors.add(itemError("promotion_unavailable", "This free item is not available", s(item, "id"), s(item, "temp_id")));
            return true;
        });
        cart.items = items;
        cart.vouchers = vouchers;
        cart.errors = errors;
        cart.version++;
    }

    /** A voucher fits a cart that no other cart holds it for and whose items reach its minimum. */
    private boolean usable(JsonObject voucher, Cart cart, List<JsonObject> items) {
        return voucherCart(s(voucher, "id"), cart) == null && d(voucher, "min_total", 0) <= value(items);
    }

    private String voucherCart(String voucherId, Cart except) {
        for (Cart cart : carts.values()) {
            if (cart == except) continue;
            for (JsonObject v : cart.vouchers) if (voucherId.equals(s(v, "voucher_id"))) return cart.id;
        }
        return null;
    }

    private JsonObject voucher(String id) {
        for (JsonObject v : objs(cat.data, "vouchers")) if (id.equals(s(v, "id"))) return v;
        return null;
    }

    /** What the paid items cost after promotions. */
    private double value(List<JsonObject> items) {
        double value = 0;
        for (JsonObject item : items) {
            if (s(item, "promotional_item_id") != null) continue;
            JsonObject p = cat.products.get(s(item, "product_id"));
            value += d(p, "effective", 0) * d(item, "quantity", 0) * (1 - cat.promotionPercentage(p) / 100);
        }
        return value;
    }

    /** Free items on offer: promotions whose threshold the paid items reach, and bonus product vouchers. */
    private List<JsonObject> promotionalItems(List<JsonObject> items, List<JsonObject> vouchers) {
        double value = value(items);
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject promo : objs(cat.data, "promotions")) {
            if ("bonus_product".equals(s(promo, "type")) && value >= d(promo, "threshold", 0)) {
                offers.add(o("id", s(promo, "id"), "product_ids", J.arr(promo, "product_ids")));
            }
        }
        for (JsonObject v : vouchers) {
            JsonObject reward = obj(voucher(s(v, "voucher_id")), "reward");
            if ("bonus_product".equals(s(reward, "type"))) offers.add(o("id", s(v, "voucher_id"), "product_ids", a(List.of(s(reward, "product_id")))));
        }
        return offers;
    }

    private double tax(double grand, String storefront) {
        double rate = d(cat.storefront(storefront), "tax_rate", 0);
        return money(grand * rate / (100 + rate));
    }

    /** The cart as the API returns it: lines priced from the catalog, promotions and vouchers taken off, totals. */
    JsonObject priceCart(Cart cart) {
        double sub = 0;
        double promo = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : cart.items) {
            JsonObject p = cat.products.get(s(item, "product_id"));
            boolean free = s(item, "promotional_item_id") != null;
            double qty = d(item, "quantity", 0);
            double unit = free ? 0 : d(p, "effective", 0);
            double gross = unit * qty;
            double discount = money(gross * cat.promotionPercentage(p) / 100);
            sub += gross;
            promo += discount;
            items.add(o("id", s(item, "id"), "temp_id", s(item, "temp_id"), "product_id", s(item, "product_id"), "quantity", qty,
                    "promotional_item_id", s(item, "promotional_item_id"),
                    "prices", o("original", free ? 0.0 : d(p, "original", 0), "effective", unit, "total", money(gross - discount))));
        }
        double loyalty = 0;
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : cart.vouchers) {
            JsonObject reward = obj(voucher(s(v, "voucher_id")), "reward");
            double left = sub - promo - loyalty;
            if ("money".equals(s(reward, "type"))) loyalty += Math.min(left, d(reward, "amount", 0));
            if ("percentage".equals(s(reward, "type"))) loyalty += money(left * d(reward, "percentage", 0) / 100);
            vouchers.add(o("id", s(v, "id"), "temp_id", s(v, "temp_id"), "voucher_id", s(v, "voucher_id")));
        }
        double grand = money(sub - promo - loyalty);
        return o("id", cart.id, "tax_included", true, "items", items, "vouchers", vouchers,
                "totals", o("sub_total", money(sub), "discount", money(promo), "shipping", 0.0, "tax", tax(grand, cart.storefront), "grand_total", grand),
                "loyalty_totals", o("discount", money(loyalty)), "available_promotional_items", promotionalItems(cart.items, cart.vouchers),
                "_errors", cart.errors);
    }

    // ---- checkout -------------------------------------------------------------------------------------------------

    MockResponse checkout(StubBackend.Req q, JsonObject sf, Session se, String[] s, String base) {
        int n = s.length;
        if (n == 1 && q.is("POST")) {
            JsonObject body = q.json();
            Cart cart = carts.get(s(body, "cart_id"));
            if (cart == null || !cart.owner.equals(se.principal)) throw fail(404, "general", "Unknown cart");
            if (!etag(cart).equals(s(body, "cart_etag"))) throw fail(409, "general", "The cart has changed since");
            if (cart.items.isEmpty()) throw fail(422, "general", "The cart is empty");
            Checkout co = open(cart);
            checkouts.put(co.id, co);
            return ok(checkoutJson(co, sf));
        }
        if (n == 2 && s[1].equals("external") && q.is("POST")) return ok(webCheckoutStart(se, base, true));
        if (n == 3 && s[1].equals("payment") && s[2].equals("configuration") && q.is("GET")) return ok(checkoutConfig(base, sf, "webcheckout/"));
        Checkout co = checkouts.get(s[1]);
        if (co == null || !co.owner.equals(se.principal)) throw fail(404, "general", "Unknown checkout: " + s[1]);
        if (n == 2 && q.is("GET")) return ok(checkoutJson(co, sf));
        if (co.orderId != null && !q.is("GET")) throw fail(409, "general", "This checkout is already an order");
        if (n == 2 && q.is("PATCH")) {
            patch(co, q.json());
            return ok(checkoutJson(co, sf));
        }
        if (n == 3 && q.is("GET") && (s[2].equals("shipping_methods") || s[2].equals("payment_methods"))) {
            boolean shipping = s[2].equals("shipping_methods");
            Calc calc = calc(co, sf);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : methods(s[2], country(shipping ? co.shipping != null ? co.shipping : co.billing : co.billing), sf)) {
                list.add(methodJson(m, shipping ? shippingPrice(m, co, calc, null) : d(m, "price", 0), J.arr(m, "options")));
            }
            return ok(o(s[2], list));
        }
        if (n == 3 && q.is("POST") && s[2].equals("finalize")) {
            Calc calc = calc(co, sf);
            Cart cart = carts.get(co.cartId);
            for (JsonObject line : co.lines) {
                if (free(s(line, "sellable"), cart) < d(line, "quantity", 0)) {
                    calc.errors.add(err("general", null, s(cat.products.get(s(line, "product_id")), "name") + " is no longer available"));
                }
            }
            if (calc.errors.size() > 0) return J.json(422, checkoutJson(co, sf, calc));
            double grand = d(obj(checkoutJson(co, sf, calc), "totals"), "grand_total", 0);
            Order order = place(co, sf, grand <= 0, app.now(), true);
            return ok(o("order_id", co.orderId, "hpp", grand > 0 ? base + "pay/" + s(order.detail, "id") : null));
        }
        throw fail(404, "general", "No such checkout call");
    }

    /** A checkout for a cart: its priced contents at this moment, prefilled from the account. */
    private Checkout open(Cart cart) {
        Checkout co = new Checkout();
        co.id = next("co-");
        co.owner = cart.owner;
        co.storefront = cart.storefront;
        co.cartId = cart.id;
        co.priced = priceCart(cart);
        co.lines = new ArrayList<>();
        for (JsonObject item : cart.items) co.lines.add(item.deepCopy());
        for (JsonObject v : cart.vouchers) co.vouchers.add(s(v, "voucher_id"));
        Acct acct = accounts.get(cart.owner);
        if (acct != null) {
            co.email = s(acct.profile, "email");
            co.billing = obj(acct.profile, "address") == null ? null : obj(acct.profile, "address").deepCopy();
        }
        return co;
    }

    private static void patch(Checkout co, JsonObject body) {
        if (body.has("addresses")) {
            JsonObject addresses = obj(body, "addresses");
            co.billing = obj(addresses, "billing_address");
            co.shipping = obj(addresses, "shipping_address");
        }
        if (body.has("email")) co.email = s(body, "email");
        if (body.has("shipping_method")) co.ship = chosen(obj(body, "shipping_method"));
        if (body.has("payment_method")) co.pay = chosen(obj(body, "payment_method"));
        if (body.has("coupons")) {
            co.coupons.clear();
            for (JsonObject c : objs(body, "coupons")) {
                String code = s(c, "code") == null ? "" : s(c, "code").trim().toUpperCase(Locale.ROOT);
                if (!code.isEmpty() && !co.coupons.contains(code)) co.coupons.add(code);
            }
        }
        JsonObject custom = obj(body, "custom");
        if (custom != null) for (Map.Entry<String, JsonElement> e : custom.entrySet()) co.custom.add(e.getKey(), e.getValue());
    }

    private static JsonObject chosen(JsonObject method) {
        if (method == null || s(method, "code") == null) return null;
        List<JsonObject> options = objs(method, "options");
        return o("code", s(method, "code"), "option", options.isEmpty() ? null : s(options.get(0), "code"));
    }

    private static String country(JsonObject address) {
        return address == null || blank(s(address, "country_id")) ? null : s(address, "country_id").toUpperCase(Locale.ROOT);
    }

    /** Methods of a kind for a country (no country: any country of the storefront). */
    private List<JsonObject> methods(String kind, String country, JsonObject sf) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objs(cat.data, kind)) {
            List<String> countries = strs(m, "countries");
            boolean fits = !m.has("countries") || (country != null ? countries.contains(country)
                    : strs(sf, "countries").stream().anyMatch(countries::contains));
            if (fits) list.add(m);
        }
        return list;
    }

    private static JsonObject methodJson(JsonObject m, double price, JsonArray options) {
        return o("code", s(m, "code"), "title", s(m, "title"), "price", money(price), "image", s(m, "image"), "options", options);
    }

    private static double shippingPrice(JsonObject m, Checkout co, Calc calc, JsonObject option) {
        double value = calc.sub - calc.promo - calc.loyalty - calc.coupon;
        if (calc.freeShipping) return 0;
        if (m.has("free_above") && value >= d(m, "free_above", 0)) return 0;
        return d(m, "price", 0) + d(option, "price", 0);
    }

    /** Validates a checkout and works out its prices. */
    private Calc calc(Checkout co, JsonObject sf) {
        Calc calc = new Calc();
        JsonObject totals = obj(co.priced, "totals");
        calc.sub = d(totals, "sub_total", 0);
        calc.promo = d(totals, "discount", 0);
        calc.loyalty = d(obj(co.priced, "loyalty_totals"), "discount", 0);
        if (co.billing == null) {
            calc.errors.add(err("missing", "billing_address", "A billing address is required"));
        } else {
            addressErrors(co.billing, "billing_address", sf, calc.errors);
        }
        if (co.shipping != null) addressErrors(co.shipping, "shipping_address", sf, calc.errors);
        emailErrors(co.email, "email", calc.errors);
        int max = (int) d(cat.config(sf), "max_number_of_coupons", Integer.MAX_VALUE);
        for (int i = 0; i < co.coupons.size(); i++) {
            String code = co.coupons.get(i);
            JsonObject coupon = obj(obj(cat.data, "coupons"), code);
            double left = calc.sub - calc.promo - calc.loyalty - calc.coupon;
            if (coupon == null) {
                calc.errors.add(err("invalid", "coupons", "Coupon " + code + " is not valid"));
            } else if (i >= max) {
                calc.errors.add(err("invalid", "coupons", "Coupon " + code + ": at most " + max + " coupons per order"));
            } else if (left < d(coupon, "min_total", 0)) {
                calc.errors.add(err("invalid", "coupons", "Coupon " + code + " needs an order of at least " + d(coupon, "min_total", 0)));
            } else if ("percentage".equals(s(coupon, "type"))) {
                calc.coupon += money(left * d(coupon, "value", 0) / 100);
            } else if ("money".equals(s(coupon, "type"))) {
                calc.coupon += Math.min(left, d(coupon, "value", 0));
            } else {
                calc.freeShipping = true;
            }
        }
        calc.shipMethod = chosenMethod(co, co.ship, "shipping_methods", country(co.shipping != null ? co.shipping : co.billing), sf, calc);
        calc.payMethod = chosenMethod(co, co.pay, "payment_methods", country(co.billing), sf, calc);
        return calc;
    }

    /** The chosen method as the checkout shows it (selected option only), checking that it and its option fit. */
    private JsonObject chosenMethod(Checkout co, JsonObject choice, String kind, String country, JsonObject sf, Calc calc) {
        String field = kind.replace("_methods", "_method");
        if (choice == null) {
            calc.errors.add(err("missing", field, "Choose a " + field.replace('_', ' ')));
            return null;
        }
        String code = s(choice, "code");
        String option = s(choice, "option");
        JsonObject method = null;
        for (JsonObject m : methods(kind, country, sf)) if (code.equals(s(m, "code"))) method = m;
        if (method == null) {
            JsonObject known = null;
            for (JsonObject m : objs(cat.data, kind)) if (code.equals(s(m, "code"))) known = m;
            calc.errors.add(err("invalid", field, "This method is not available here"));
            return o("code", code, "title", known == null ? code : s(known, "title"), "price", 0.0, "options", new JsonArray());
        }
        JsonObject selected = null;
        if (code.startsWith(PICK_UP)) {
            JsonObject store = null;
            for (JsonObject st : objs(cat.data, "stores")) if (J.b(st, "pick_up") && s(st, "id").equals(option)) store = st;
            if (option == null) calc.errors.add(err("missing", field, "Choose a store"));
            else if (store == null) calc.errors.add(err("invalid", field, "This store is not a pick-up point"));
            else selected = o("code", option, "title", s(store, "name"));
        } else if (!objs(method, "options").isEmpty()) {
            for (JsonObject opt : objs(method, "options")) if (s(opt, "code").equals(option)) selected = opt;
            if (selected == null) calc.errors.add(err(option == null ? "missing" : "invalid", field, "Choose an option"));
        }
        double price = kind.equals("shipping_methods") ? shippingPrice(method, co, calc, selected) : d(method, "price", 0);
        if (kind.equals("shipping_methods")) calc.shipping = price;
        else calc.fee = price;
        JsonArray options = new JsonArray();
        if (selected != null) options.add(selected);
        return methodJson(method, price, options);
    }

    private JsonObject checkoutJson(Checkout co, JsonObject sf) {
        return checkoutJson(co, sf, calc(co, sf));
    }

    private JsonObject checkoutJson(Checkout co, JsonObject sf, Calc calc) {
        double discount = money(calc.promo + calc.loyalty + calc.coupon);
        double grand = money(calc.sub - discount + calc.shipping + calc.fee);
        List<JsonObject> coupons = new ArrayList<>();
        for (String code : co.coupons) coupons.add(o("code", code));
        return o("id", co.id, "email", co.email, "addresses", o("billing_address", co.billing, "shipping_address", co.shipping),
                "shipping_method", calc.shipMethod, "payment_method", calc.payMethod, "coupons", coupons,
                "totals", o("sub_total", money(calc.sub), "discount", discount, "shipping", money(calc.shipping), "tax", tax(grand, co.storefront),
                        "grand_total", grand, "custom", calc.fee > 0 ? o("payment_fee", money(calc.fee)) : null),
                "tax_included", true, "custom", co.custom, "_errors", calc.errors);
    }

    JsonObject checkoutConfig(String base, JsonObject sf, String prefix) {
        URI uri = URI.create(base);
        String path = uri.getPath().replace(".", "\\.") + prefix;
        return o("url_patterns", o("success", a(List.of(o("host", uri.getHost(), "path", path + "success"))),
                        "failure", a(List.of(o("host", uri.getHost(), "path", path + "failure"))),
                        "dismissal", a(List.of(o("host", uri.getHost(), "path", path + "cancel")))),
                "security_icons", a(List.of("https://images.storeapp.example/icons/secure-payment.png")),
                "terms_url", s(obj(cat.config(sf), "content"), "terms"));
    }

    /** Turns a valid checkout into an order: stock taken, vouchers used, the cart gone. */
    private Order place(Checkout co, JsonObject sf, boolean paid, long date, boolean live) {
        Calc calc = calc(co, sf);
        JsonObject checkout = checkoutJson(co, sf, calc);
        JsonObject totals = obj(checkout, "totals");
        String id = next("ord-");
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> priced = objs(co.priced, "items");
        for (int i = 0; i < co.lines.size(); i++) {
            JsonObject line = co.lines.get(i);
            JsonObject p = cat.products.get(s(line, "product_id"));
            JsonObject variation = obj(p, "variation");
            List<JsonObject> configuration = new ArrayList<>();
            String child = s(line, "child");
            if (child != null) configuration.add(o("name", s(variation, "name"), "value", cat.variants.get(child)[2]));
            items.add(o("product_id", s(p, "id"), "product_name", s(p, "name"), "product_image", cat.image(p, 1),
                    "full_price", d(obj(priced.get(i), "prices"), "total", 0), "quantity", d(line, "quantity", 0), "configuration", configuration));
            sold.merge(s(p, "id"), (int) d(line, "quantity", 0), Integer::sum);
            if (live) cat.stock.merge(s(line, "sellable"), -(int) d(line, "quantity", 0), Integer::sum);
        }
        JsonObject shipMethod = calc.shipMethod;
        JsonObject store = shipMethod != null && s(shipMethod, "code").startsWith(PICK_UP) && !objs(shipMethod, "options").isEmpty()
                ? cat.storeOr404(s(objs(shipMethod, "options").get(0), "code")) : null;
        JsonObject shipTo = store != null ? obj(store, "address") : co.shipping != null ? co.shipping : co.billing;
        double grand = d(totals, "grand_total", 0);
        JsonObject detail = o("id", id, "number", "VN" + (100000 + seq), "creation_date", date, "status", paid ? "confirmed" : "open",
                "source", "app", "currency_code", "EUR", "prices_include_tax", true, "billing_address", co.billing, "items", items,
                "payments", a(List.of(o("amount", grand, "method_name", s(calc.payMethod, "title"), "status", paid ? "paid" : "not_paid"))),
                "shipments", a(List.of(o("address", shipTo, "method_name", s(shipMethod, "title"), "status", "not_shipped"))),
                "totals", o("sub_total", d(totals, "sub_total", 0), "discount", d(totals, "discount", 0), "shipping", d(totals, "shipping", 0),
                        "tax", d(totals, "tax", 0), "grand_total", grand));
        Order order = new Order(co.owner, detail);
        orders.put(id, order);
        co.orderId = id;
        if (live) {
            carts.remove(co.cartId);
            if (co.cartId.equals(cartOf.get(co.owner))) cartOf.remove(co.owner);
            Acct acct = accounts.get(co.owner);
            if (acct != null) {
                acct.vouchers.removeAll(co.vouchers);
                if (acct.loyalty != null) acct.loyalty.addProperty("points_balance", (int) d(acct.loyalty, "points_balance", 0) + (int) grand);
            }
        }
        return order;
    }

    /** The payment page of an order (the hpp): pay, fail or cancel. */
    MockResponse payPage(String base, String[] s) {
        Order order = orders.get(s[1]);
        if (order == null) return J.html("Not found", "<p>No such order</p>").setResponseCode(404);
        JsonObject detail = order.detail;
        JsonObject payment = detail.getAsJsonArray("payments").get(0).getAsJsonObject();
        boolean paid = "paid".equals(s(payment, "status"));
        String action = s.length > 2 ? s[2] : "";
        String here = base + "pay/" + s(detail, "id") + "/";
        switch (action) {
            case "":
                return J.html("Pay order " + s(detail, "number"), "<p>Amount: EUR " + d(payment, "amount", 0) + " (" + J.esc(s(payment, "method_name")) + ")</p>"
                        + (paid ? "<p>This order is paid.</p>" : "<p><a id=\"pay\" href=\"" + here + "confirm\">Pay now</a></p>"
                        + "<p><a id=\"fail\" href=\"" + here + "failure\">Payment fails</a></p><p><a id=\"cancel\" href=\"" + here + "cancel\">Cancel</a></p>"));
            case "confirm":
                payment.addProperty("status", "paid");
                detail.addProperty("status", "confirmed");
                throw J.redirect(here + "success");
            case "success":
                return J.html("Payment received", "<p>Thank you. Order " + s(detail, "number") + " is confirmed.</p>");
            case "failure":
            case "cancel":
                if (!paid) detail.addProperty("status", action.equals("failure") ? "failed" : "cancelled");
                return J.html(action.equals("failure") ? "Payment failed" : "Payment cancelled", "<p>Order " + s(detail, "number") + " is not paid.</p>");
            default:
                return J.html("Not found", "<p>No such page</p>").setResponseCode(404);
        }
    }

    // ---- web checkout ---------------------------------------------------------------------------------------------

    JsonObject webCheckoutStart(Session se, String base, boolean external) {
        Cart cart = carts.get(cartOf.get(se.principal));
        if (cart == null || cart.items.isEmpty()) throw fail(404, "general", "There is no cart to check out");
        String token = "wc-" + UUID.randomUUID();
        webSessions.put(token, se.principal);
        String url = base + "webcheckout/page?session=" + token;
        JsonArray cookies = a(List.of("vince_checkout=" + token + "; Path=/; Secure; HttpOnly"));
        return external ? o("url", url, "cookies", cookies) : o("url", url, "method", "GET", "headers", new JsonObject(), "cookies", cookies);
    }

    /** The web checkout: the cart with an address form; placing the order pays it at once. */
    MockResponse webCheckoutPage(StubBackend.Req q, String base, String page) {
        if (page.equals("success") || page.equals("failure") || page.equals("cancel")) {
            return J.html(page.equals("success") ? "Thank you" : "Checkout ended",
                    page.equals("success") ? "<p>Order " + J.esc(q.query.get("order")) + " is confirmed.</p>" : "<p>No order was placed.</p>");
        }
        String token = q.query.get("session");
        String cookie = q.header("Cookie");
        if (token == null && cookie != null) for (String part : cookie.split(";\\s*")) if (part.startsWith("vince_checkout=")) token = part.substring(15);
        String principal = token == null ? null : webSessions.get(token);
        Cart cart = principal == null ? null : carts.get(cartOf.get(principal));
        if (cart == null) return J.html("Checkout", "<p>This checkout session has ended.</p>").setResponseCode(404);
        JsonObject sf = cat.storefront(cart.storefront);
        Checkout co = open(cart);
        JsonArray errors = new JsonArray();
        if (page.equals("complete")) {
            JsonObject address = new JsonObject();
            for (String field : new String[] {"first_name", "last_name", "street", "house_number", "addition", "postal_code", "city", "state", "country_id"}) {
                if (!blank(q.query.get(field))) address.addProperty(field, q.query.get(field).trim());
            }
            co.billing = address;
            co.email = q.query.get("email");
            String country = country(address);
            for (JsonObject m : methods("shipping_methods", country, sf)) {
                if (co.ship == null && !s(m, "code").startsWith(PICK_UP) && objs(m, "options").isEmpty()) co.ship = o("code", s(m, "code"));
            }
            for (JsonObject m : methods("payment_methods", country, sf)) {
                if (co.pay == null && objs(m, "options").isEmpty()) co.pay = o("code", s(m, "code"));
            }
            errors = calc(co, sf).errors;
            if (errors.size() == 0) {
                Order order = place(co, sf, true, app.now(), true);
                webSessions.remove(token);
                throw J.redirect(base + "webcheckout/success?order=" + s(order.detail, "number"));
            }
        } else if (!page.equals("page")) {
            return J.html("Not found", "<p>No such page</p>").setResponseCode(404);
        }
        StringBuilder html = new StringBuilder("<table>");
        for (JsonObject item : objs(co.priced, "items")) {
            html.append("<tr><td>").append(J.esc(s(cat.products.get(s(item, "product_id")), "name"))).append("</td><td>").append((int) d(item, "quantity", 0))
                    .append("</td><td>").append(d(obj(item, "prices"), "total", 0)).append("</td></tr>");
        }
        html.append("</table><p>Total: EUR ").append(d(obj(co.priced, "totals"), "grand_total", 0)).append("</p><ul>");
        for (JsonElement e : errors) html.append("<li class=\"error\">").append(J.esc(s(e.getAsJsonObject(), "field"))).append(": ").append(J.esc(s(e.getAsJsonObject(), "message"))).append("</li>");
        html.append("</ul><form method=\"get\" action=\"").append(base).append("webcheckout/complete\"><input type=\"hidden\" name=\"session\" value=\"").append(token).append("\">");
        JsonObject values = co.billing == null ? new JsonObject() : co.billing;
        html.append("<p>email <input name=\"email\" value=\"").append(J.esc(co.email)).append("\"></p>");
        for (String field : new String[] {"first_name", "last_name", "street", "house_number", "addition", "postal_code", "city", "state", "country_id"}) {
            html.append("<p>").append(field).append(" <input name=\"").append(field).append("\" value=\"").append(J.esc(s(values, field))).append("\"></p>");
        }
        html.append("<p><button type=\"submit\">Place order</button> <a href=\"").append(base).append("webcheckout/cancel\">Cancel</a></p></form>");
        return J.html("Checkout", html.toString());
    }

    // ---- orders, loyalty, push and the rest ------------------------------------------------------------------------

    List<Order> ordersOf(String handle) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) if (order.owner.equals(handle)) list.add(order);
        list.sort(Comparator.comparingDouble(order -> -d(order.detail, "creation_date", 0)));
        return list;
    }

    JsonObject orders(Session se, Map<String, String> q) {
        List<Order> list = ordersOf(acct(se).handle);
        int cursor = Math.max(0, StubBackend.Req.number(q.get("cursor"), 0));
        int size = Math.max(1, StubBackend.Req.number(q.get("size"), 20));
        List<JsonObject> page = new ArrayList<>();
        for (int i = cursor; i < list.size() && i < cursor + size; i++) {
            JsonObject detail = list.get(i).detail;
            page.add(o("id", s(detail, "id"), "number", s(detail, "number"), "creation_date", detail.get("creation_date"),
                    "status", s(detail, "status"), "items", detail.get("items")));
        }
        return o("orders", page, "next_cursor", cursor + size < list.size() ? cursor + size : null);
    }

    Order order(Session se, String id) {
        for (Order order : ordersOf(acct(se).handle)) {
            if (id.equals(s(order.detail, "id")) || id.equals(s(order.detail, "number"))) return order;
        }
        throw fail(404, "general", "Unknown order: " + id);
    }

    /** The vouchers the account collected; with a cart, only those that can be used in it. */
    JsonObject vouchers(Session se, String cartId) {
        Acct acct = acct(se);
        if (acct.loyalty == null) throw fail(404, "general", "Not a member of the loyalty programme");
        Cart cart = cartId == null ? null : carts.get(cartId);
        if (cartId != null && (cart == null || !cart.owner.equals(se.principal))) throw fail(404, "general", "Unknown cart: " + cartId);
        List<JsonObject> list = new ArrayList<>();
        for (String id : acct.vouchers) {
            JsonObject v = voucher(id);
            if (v != null && (cart == null || usable(v, cart, cart.items))) list.add(J.put(v.deepCopy(), "reserved_in_cart", voucherCart(id, null)));
        }
        return o("collected", list);
    }

    MockResponse push(StubBackend.Req q, String[] s) {
        if (s.length == 2 && s[1].equals("installations") && q.is("POST")) {
            String id = next("inst-");
            installations.put(id, q.json());
            return ok(o("id", id));
        }
        if (s.length == 3 && s[1].equals("installations") && q.is("PATCH")) {
            if (!installations.containsKey(s[2])) throw fail(404, "general", "Unknown installation: " + s[2]);
            installations.put(s[2], q.json());
            return ok(o("id", s[2]));
        }
        if (s.length == 2 && s[1].equals("open") && q.is("POST")) {
            pushOpens.add(q.json());
            return ok(new JsonObject());
        }
        throw fail(404, "general", "No such push call");
    }

    JsonObject stockSubscription(JsonObject body) {
        String product = s(body, "product_id");
        if (product == null || !cat.products.containsKey(product) && !cat.variants.containsKey(product)) {
            throw fail(404, "general", "Unknown product: " + product);
        }
        stockSubscriptions.add(body);
        return new JsonObject();
    }

    JsonObject cookies(Session se) {
        String token = "wc-" + UUID.randomUUID();
        webSessions.put(token, se.principal);
        return o("cookies", a(List.of("vince_session=" + token + "; Path=/; Domain=storeapp.example; Secure; HttpOnly")));
    }
}
