package com.solletix.stubbackend;

import static com.solletix.stubbackend.J.a;
import static com.solletix.stubbackend.J.arr;
import static com.solletix.stubbackend.J.d;
import static com.solletix.stubbackend.J.fail;
import static com.solletix.stubbackend.J.o;
import static com.solletix.stubbackend.J.obj;
import static com.solletix.stubbackend.J.objs;
import static com.solletix.stubbackend.J.s;
import static com.solletix.stubbackend.J.strs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/** The catalog and content side of the stand-in store backend (see StubBackend): data file, storefronts, products. */
final class Catalog {
    final JsonObject data;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Variant id -> {product, value: [id, name, stock]}. */
    final Map<String, String[]> variants = new HashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    /** Sellable id (variant, or product without variants) -> units in stock. */
    final Map<String, Integer> stock = new HashMap<>();
    Shop shop;

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("/stubbackend/data.json")) {
            if (in == null) throw new IllegalStateException("stubbackend/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject p : objs(data, "products")) {
            products.put(s(p, "id"), p);
            JsonObject variation = obj(p, "variation");
            if (variation == null) stock.put(s(p, "id"), (int) d(p, "stock", 0));
            for (JsonElement v : arr(variation, "values")) {
                JsonArray value = v.getAsJsonArray();
                String id = s(p, "id") + "-" + value.get(0).getAsString();
                variants.put(id, new String[] {s(p, "id"), value.get(0).getAsString(), value.get(1).getAsString()});
                stock.put(id, value.get(2).getAsInt());
            }
        }
        index(obj(data, "categories"));
    }

    private void index(JsonObject category) {
        categories.put(s(category, "id"), category);
        for (JsonObject child : objs(category, "children")) index(child);
    }

    // ---- storefronts ----------------------------------------------------------------------------------------------

    JsonObject storefront(String id) {
        for (JsonObject sf : objs(data, "storefronts")) if (s(sf, "id").equals(id)) return sf;
        return null;
    }

    JsonObject storefrontOr404(String id) {
        JsonObject sf = storefront(id);
        if (sf == null) throw fail(404, "general", "Unknown storefront: " + id);
        return sf;
    }

    /** Best storefront for a device locale ("en_US") and language ("en"): both, then language, then country, else the fallback. */
    JsonObject suggest(String locale, String language) {
        String[] parts = locale == null ? new String[0] : locale.split("[_-]");
        String lang = language != null ? language : parts.length > 0 ? parts[0] : "";
        String country = parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "";
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject sf : objs(data, "storefronts")) {
            int score = (lang.equalsIgnoreCase(s(sf, "language")) ? 2 : 0) + (strs(sf, "countries").contains(country) ? 1 : 0);
            if (score > bestScore) {
                best = sf;
                bestScore = score;
            }
        }
        return best != null ? best : storefront(s(data, "fallback_storefront"));
    }

    JsonObject storefrontJson(JsonObject sf) {
        return o("identifier", s(sf, "id"), "language", s(sf, "language"), "countries", arr(sf, "countries"),
                "configuration", config(sf));
    }

    JsonObject config(JsonObject sf) {
        return J.merge(obj(data, "configuration"), obj(sf, "configuration"));
    }

    JsonObject storefrontsJson() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sf : objs(data, "storefronts")) {
            list.add(o("id", s(sf, "id"), "language", s(sf, "language"), "countries", arr(sf, "countries")));
        }
        return o("storefronts", list, "fallback", s(data, "fallback_storefront"));
    }

    JsonObject country(String code) {
        return code == null ? null : obj(obj(data, "countries"), code.toUpperCase(Locale.ROOT));
    }

    JsonObject countriesJson(JsonObject sf) {
        List<JsonObject> list = new ArrayList<>();
        for (String code : strs(sf, "countries")) {
            JsonObject c = country(code);
            list.add(o("code", code, "name", s(c, "name"), "states", arr(c, "states"),
                    "address_field_config", o("blacklist", arr(c, "blacklist"), "order", arr(c, "order"))));
        }
        return o("countries", list);
    }

    // ---- categories and products ----------------------------------------------------------------------------------

    Set<String> subtree(String categoryId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject c = categories.get(categoryId);
        if (c != null) {
            ids.add(categoryId);
            for (JsonObject child : objs(c, "children")) ids.addAll(subtree(s(child, "id")));
        }
        return ids;
    }

    private boolean inCategory(JsonObject p, String categoryId) {
        Set<String> ids = subtree(categoryId);
        for (String c : strs(p, "categories")) if (ids.contains(c)) return true;
        return false;
    }

    JsonObject categoryJson(String id) {
        JsonObject c = categories.get(id);
        if (c == null) throw fail(404, "general", "Unknown category: " + id);
        int count = 0;
        for (JsonObject p : products.values()) if (inCategory(p, id)) count++;
        JsonObject out = o("id", id, "title", s(c, "title"), "product_count", count, "recommendations", obj(c, "recommendations"));
        if (c.has("children")) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject child : objs(c, "children")) children.add(categoryJson(s(child, "id")));
            out.add("children", a(children));
        }
        return out;
    }

    JsonObject productOr404(String id) {
        JsonObject p = products.get(id);
        if (p == null) throw fail(404, "general", "Unknown product: " + id);
        return p;
    }

    /** The sellable id for a product and a chosen variant, or null when the choice does not fit the product. */
    String sellable(JsonObject p, String child) {
        if (obj(p, "variation") == null) return child == null || child.equals(s(p, "id")) ? s(p, "id") : null;
        String[] v = child == null ? null : variants.get(child);
        return v != null && v[0].equals(s(p, "id")) ? child : null;
    }

    List<String> sellables(JsonObject p) {
        List<String> ids = new ArrayList<>();
        if (obj(p, "variation") == null) ids.add(s(p, "id"));
        for (JsonElement v : arr(obj(p, "variation"), "values")) ids.add(s(p, "id") + "-" + v.getAsJsonArray().get(0).getAsString());
        return ids;
    }

    boolean available(JsonObject p, Shop.Cart own) {
        for (String id : sellables(p)) if (shop.free(id, own) > 0) return true;
        return false;
    }

    String image(JsonObject p, int n) {
        return "https://images.storeapp.example/products/" + s(p, "id") + "/" + n + ".jpg";
    }

    private List<JsonObject> percentagePromotions(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject promo : objs(data, "promotions")) {
            if (!"percentage".equals(s(promo, "type"))) continue;
            for (String c : strs(promo, "categories")) if (inCategory(p, c)) {
                list.add(promo);
                break;
            }
        }
        return list;
    }

    /** Percentage off from the best promotion that covers the product. */
    double promotionPercentage(JsonObject p) {
        double best = 0;
        for (JsonObject promo : percentagePromotions(p)) best = Math.max(best, d(promo, "percentage", 0));
        return best;
    }

    private JsonObject productBase(JsonObject p) {
        List<JsonObject> labels = new ArrayList<>();
        List<String> ids = strs(p, "labels");
        if (d(p, "effective", 0) < d(p, "original", 0)) ids.add(0, "sale");
        for (String id : ids) labels.add(J.merge(o("id", id), obj(obj(data, "labels"), id)));
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonObject promo : percentagePromotions(p)) promotions.add(o("id", s(promo, "id"), "name", s(promo, "name")));
        List<JsonObject> custom = new ArrayList<>();
        JsonObject attributes = obj(p, "custom");
        if (attributes != null) for (Map.Entry<String, JsonElement> e : attributes.entrySet()) {
            String name = e.getKey().replaceFirst("^c_", "").replace('_', ' ');
            custom.add(o("id", e.getKey(), "name", Character.toUpperCase(name.charAt(0)) + name.substring(1), "value", e.getValue()));
        }
        return o("id", s(p, "id"), "sku", s(p, "sku"), "name", s(p, "name"), "caption", s(p, "caption"),
                "available", available(p, null), "labels", labels, "promotions", promotions, "custom_attributes", custom,
                "pricing", o("effective", d(p, "effective", 0), "original", d(p, "original", 0)));
    }

    JsonObject outlined(JsonObject p) {
        JsonObject out = productBase(p);
        out.add("media_item", o("type", "img", "url", image(p, 1)));
        return out;
    }

    JsonObject detailed(JsonObject p, JsonObject sf) {
        JsonObject out = productBase(p);
        List<JsonObject> media = new ArrayList<>();
        for (int i = 1; i <= (int) d(p, "images", 1); i++) media.add(o("type", "img", "url", image(p, i)));
        if (J.b(p, "video")) {
            String video = "https://media.storeapp.example/products/" + s(p, "id") + "/video";
            media.add(o("type", "vid", "url", image(p, 1), "large", video + "-720.mp4", "small", video + "-360.mp4"));
        }
        out.add("media", a(media));
        String web = s(config(sf), "website");
        J.put(out, "description", s(p, "description"));
        J.put(out, "specifications", s(p, "specifications"));
        J.put(out, "size_guide_url", J.b(p, "size_guide") ? web + "info/size-guide" : null);
        J.put(out, "web_url", web + "p/" + s(p, "id"));
        JsonObject variation = obj(p, "variation");
        if (variation != null) {
            List<JsonObject> values = new ArrayList<>();
            List<JsonObject> variantList = new ArrayList<>();
            for (JsonElement e : arr(variation, "values")) {
                JsonArray value = e.getAsJsonArray();
                values.add(o("id", value.get(0).getAsString(), "name", value.get(1)));
                String id = s(p, "id") + "-" + value.get(0).getAsString();
                JsonObject variant = productBase(p);
                variant.addProperty("id", id);
                variant.addProperty("sku", s(p, "sku") + "-" + value.get(0).getAsString().toUpperCase(Locale.ROOT));
                variant.addProperty("available", shop.free(id, null) > 0);
                variant.add("media", a(media));
                variant.add("variation_attribute_values", o(s(variation, "id"), value.get(0).getAsString()));
                variantList.add(variant);
            }
            out.add("configuration", o("variation_attributes",
                    a(List.of(o("id", s(variation, "id"), "name", s(variation, "name"), "values", values))), "variants", variantList));
        }
        return out;
    }

    /** Stock per product and variant, less what other carts hold. */
    JsonObject availability(JsonObject p, JsonObject sf, Shop.Session session) {
        Shop.Cart own = shop.carts.get(shop.cartOf.get(session.principal));
        List<JsonObject> list = new ArrayList<>();
        int total = 0;
        List<String> ids = sellables(p);
        for (String id : ids) {
            int free = Math.max(0, shop.free(id, own));
            total += free;
            if (!id.equals(s(p, "id"))) list.add(availabilityItem(id, free, p, sf));
        }
        list.add(0, availabilityItem(s(p, "id"), total, p, sf));
        return o("availabilities", list);
    }

    private JsonObject availabilityItem(String id, int qty, JsonObject p, JsonObject sf) {
        return o("id", id, "available", qty > 0, "qty", qty, "qty_min", 1.0, "qty_increment", 1.0,
                "message", qty > 0 ? s(sf, "delivery_message") : null,
                "pricing", o("effective", d(p, "effective", 0), "original", d(p, "original", 0)));
    }

    JsonObject related(JsonObject p) {
        List<JsonObject> groups = new ArrayList<>();
        JsonObject related = obj(p, "related");
        for (String type : new String[] {"related", "upsell", "crosssell"}) {
            if (related == null || !related.has(type)) continue;
            List<JsonObject> results = new ArrayList<>();
            for (String id : strs(related, type)) if (products.containsKey(id)) results.add(outlined(products.get(id)));
            groups.add(o("type", type, "product_count", results.size(), "results", results));
        }
        return o("related_product_groups", groups);
    }

    /** Values of a product for a filter: an attribute, a top-level field, sizes in stock, or the price. */
    private List<String> values(JsonObject p, String filterId) {
        List<String> list = new ArrayList<>();
        if (filterId.equals("price")) {
            list.add(String.valueOf(d(p, "effective", 0)));
        } else if (s(obj(p, "attributes"), filterId) != null) {
            list.add(s(obj(p, "attributes"), filterId));
        } else if (s(p, filterId) != null) {
            list.add(s(p, filterId));
        } else if (filterId.equals(s(obj(p, "variation"), "id"))) {
            for (JsonElement v : arr(obj(p, "variation"), "values")) {
                String value = v.getAsJsonArray().get(0).getAsString();
                if (shop.free(s(p, "id") + "-" + value, null) > 0) list.add(value);
            }
        }
        return list;
    }

    private String valueName(JsonObject p, String filterId, String value) {
        String name = s(obj(obj(data, "attribute_values"), filterId), value);
        if (name != null) return name;
        for (JsonElement v : arr(obj(p, "variation"), "values")) {
            if (v.getAsJsonArray().get(0).getAsString().equals(value)) return v.getAsJsonArray().get(1).getAsString();
        }
        return value;
    }

    private boolean matches(JsonObject p, Map<String, String> q, String skipFilter) {
        String cat = q.get("cat");
        if (!J.blank(cat) && !inCategory(p, cat)) return false;
        String text = q.get("q");
        if (!J.blank(text)) {
            String needle = text.trim().toLowerCase(Locale.ROOT);
            String hay = (s(p, "name") + " " + s(p, "sku") + " " + s(p, "barcode") + " " + s(p, "caption") + " " + s(p, "brand") + " "
                    + String.join(" ", values(p, "color"))).toLowerCase(Locale.ROOT);
            if (!hay.contains(needle) && !needle.equals(s(p, "barcode"))) return false;
        }
        for (JsonObject f : objs(data, "filters")) {
            String id = s(f, "id");
            String type = s(f, "type");
            String wanted = q.get(id + ":" + type);
            if (id.equals(skipFilter) || J.blank(wanted)) continue;
            List<String> have = values(p, id);
            if (type.equals("range")) {
                String[] bounds = wanted.split(",");
                double price = Double.parseDouble(have.get(0));
                if (price < StubBackend.Req.number(bounds[0], Integer.MIN_VALUE)
                        || bounds.length > 1 && price > StubBackend.Req.number(bounds[1], Integer.MAX_VALUE)) return false;
            } else {
                boolean any = false;
                for (String w : wanted.split("\\|")) {
                    for (String v : have) any |= type.equals("in") ? v.equals(w) : valueName(p, id, v).equalsIgnoreCase(w);
                }
                if (!any) return false;
            }
        }
        return true;
    }

    private Comparator<JsonObject> sorting(String sort) {
        Comparator<JsonObject> newest = Comparator.comparingDouble(p -> -d(p, "created", 0));
        if (sort == null) return (x, y) -> 0;
        switch (sort) {
            case "newest": return newest;
            case "price_asc": return Comparator.comparingDouble(p -> d(p, "effective", 0));
            case "price_desc": return Comparator.comparingDouble(p -> -d(p, "effective", 0));
            case "name": return Comparator.comparing(p -> s(p, "name"));
            default: return (x, y) -> 0;
        }
    }

    JsonObject productList(Map<String, String> q, JsonObject sf, Shop.Session session) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products.values()) if (matches(p, q, null)) found.add(p);
        found.sort(sorting(q.get("sort")));
        int cursor = Math.max(0, StubBackend.Req.number(q.get("cursor"), 0));
        JsonObject out = page(found, cursor, StubBackend.Req.number(q.get("size"), 20));
        if (cursor == 0) {
            out.add("filters", facets(q));
            out.add("sorting_options", arr(data, "sorting_options"));
        }
        return out;
    }

    private JsonObject page(List<JsonObject> found, int cursor, int size) {
        List<JsonObject> results = new ArrayList<>();
        for (int i = cursor; i < found.size() && i < cursor + Math.max(1, size); i++) results.add(outlined(found.get(i)));
        return o("results", results, "product_count", found.size());
    }

    /** Filters with option counts over the products that match every other filter. */
    private JsonArray facets(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objs(data, "filters")) {
            String id = s(f, "id");
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, String> names = new HashMap<>();
            double min = Double.MAX_VALUE;
            double max = -Double.MAX_VALUE;
            for (JsonObject p : products.values()) {
                if (!matches(p, q, id)) continue;
                for (String v : values(p, id)) {
                    counts.merge(v, 1, Integer::sum);
                    names.put(v, valueName(p, id, v));
                    if (id.equals("price")) {
                        min = Math.min(min, Double.parseDouble(v));
                        max = Math.max(max, Double.parseDouble(v));
                    }
                }
            }
            if (counts.isEmpty()) continue;
            JsonObject filter = o("id", id, "name", s(f, "name"), "type", s(f, "type"));
            List<JsonObject> options = new ArrayList<>();
            if ("range".equals(s(f, "type"))) {
                filter.addProperty("min", Math.floor(min));
                filter.addProperty("max", Math.ceil(max));
            } else {
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    String name = names.get(e.getKey());
                    options.add(o("id", "eq".equals(s(f, "type")) ? name : e.getKey(), "name", name, "product_count", e.getValue()));
                }
                // A range filter has bounds only: values would take the place of min and max.
                filter.add("values", a(options));
            }
            out.add(filter);
        }
        return out;
    }

    /** Personal recommendations: a product order per recommender (best sellers from the orders, newest, on sale). */
    JsonObject featured(String recommender, Map<String, String> q) {
        String strategy = s(obj(data, "recommenders"), recommender);
        if (strategy == null) throw fail(404, "general", "Unknown recommender: " + recommender);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products.values()) {
            boolean fits = (J.blank(q.get("cat")) || inCategory(p, q.get("cat"))) && available(p, null);
            if (fits && (!strategy.equals("sale") || d(p, "effective", 0) < d(p, "original", 0))) found.add(p);
        }
        Comparator<JsonObject> newest = sorting("newest");
        found.sort(strategy.equals("bestsellers")
                ? Comparator.<JsonObject>comparingInt(p -> -shop.sold.getOrDefault(s(p, "id"), 0)).thenComparing(newest) : newest);
        JsonObject out = page(found, StubBackend.Req.number(q.get("cursor"), 0), StubBackend.Req.number(q.get("size"), 20));
        out.add("filters", new JsonArray());
        out.add("sorting_options", new JsonArray());
        return out;
    }

    // ---- content --------------------------------------------------------------------------------------------------

    JsonElement wallPreview(String token) {
        JsonObject wall = obj(obj(data, "wall_previews"), token);
        if (wall == null) throw fail(404, "general", "No home wall preview " + token);
        return wall;
    }

    JsonArray lookbooks() {
        JsonArray list = new JsonArray();
        for (JsonObject l : objs(data, "lookbooks")) list.add(o("id", l.get("id"), "type", s(l, "type"), "title", s(l, "title"), "image", s(l, "image")));
        return list;
    }

    JsonObject lookbook(String id) {
        for (JsonObject l : objs(data, "lookbooks")) {
            if (s(l, "id").equals(id)) return J.merge(o("looks", new JsonArray(), "timeframes", new JsonArray()), l);
        }
        throw fail(404, "general", "Unknown lookbook: " + id);
    }

    JsonObject storeOr404(String id) {
        for (JsonObject st : objs(data, "stores")) if (s(st, "id").equals(id)) return st;
        throw fail(404, "general", "Unknown store: " + id);
    }

    JsonObject storeJson(JsonObject st) {
        JsonObject hours = new JsonObject();
        List<String> days = strs(st, "hours");
        for (int day = 0; day < days.size(); day++) {
            JsonArray spans = new JsonArray();
            for (String span : days.get(day).split(",")) {
                if (span.contains("-")) spans.add(o("open", span.split("-")[0], "close", span.split("-")[1]));
            }
            hours.add(String.valueOf(day), spans);
        }
        return o("id", s(st, "id"), "name", s(st, "name"), "official", J.b(st, "official"), "image", s(st, "image"),
                "address", obj(st, "address"), "coordinates", obj(st, "coordinates"), "contact_details", obj(st, "contact_details"),
                "opening_hours", hours);
    }

    /** Stores by address text (street, city, postal code, country code), or by distance from a point; pick-up points only on request. */
    JsonObject stores(Map<String, String> q) {
        boolean pickUp = "pick_up_in_store".equals(q.get("store_type"));
        String text = q.get("address") == null ? null : q.get("address").trim().toLowerCase(Locale.ROOT);
        boolean near = q.get("latitude") != null && q.get("longitude") != null;
        double lat = near ? Double.parseDouble(q.get("latitude")) : 0;
        double lon = near ? Double.parseDouble(q.get("longitude")) : 0;
        double maxDistance = StubBackend.Req.number(q.get("max_distance"), 100);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject st : objs(data, "stores")) {
            if (pickUp && !J.b(st, "pick_up")) continue;
            JsonObject address = obj(st, "address");
            if (!J.blank(text)) {
                String postal = s(address, "postal_code").replace(" ", "").toLowerCase(Locale.ROOT);
                String hay = (s(st, "name") + " " + s(address, "street") + " " + s(address, "city")).toLowerCase(Locale.ROOT);
                String compact = text.replace(" ", "");
                boolean postalNear = Character.isDigit(compact.charAt(0)) && compact.length() >= 2 && postal.startsWith(compact.substring(0, 2));
                // The store locator asks for all stores of the storefront's country with its code as the address.
                boolean country = text.equalsIgnoreCase(s(address, "country_id"));
                if (!hay.contains(text) && !postalNear && !country) continue;
            }
            if (near) {
                JsonObject c = obj(st, "coordinates");
                double km = haversine(lat, lon, d(c, "latitude", 0), d(c, "longitude", 0));
                if (km > maxDistance) continue;
                distance.put(st, km);
            }
            found.add(st);
        }
        if (near) found.sort(Comparator.comparingDouble(distance::get));
        int limit = StubBackend.Req.number(q.get("limit"), found.size());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : found) if (list.size() < limit) list.add(storeJson(st));
        return o("stores", list);
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    JsonObject messages(long now) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objs(data, "messages")) {
            if (d(m, "publish_at", 0) <= now && (!m.has("unpublish_at") || now < d(m, "unpublish_at", 0))) list.add(m);
        }
        return o("messages", list);
    }

    /** Each install (request id) gets a fixed variant of every experiment of its storefront. */
    JsonObject experiments(JsonObject request, JsonObject sf) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : objs(data, "experiments")) {
            if (!strs(e, "storefronts").contains(s(sf, "id"))) continue;
            List<String> variantNames = strs(e, "variants");
            String name = variantNames.get(Math.floorMod((s(request, "id") + ":" + s(e, "name")).hashCode(), variantNames.size()));
            list.add(o("name", s(e, "name"), "variant", o("name", name)));
        }
        return o("experiments", list);
    }

    /** The app link for a web shop URL, from its Base64 form in the path. */
    JsonObject deeplink(String base64) {
        String url;
        try {
            url = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw fail(404, "general", "Not a Base64 URL");
        }
        String link = appLink(url);
        if (link == null) throw fail(404, "general", "No app link for " + url);
        return o("deeplink", link);
    }

    String appLink(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (uri.getHost() == null || !uri.getHost().startsWith("shop.storeapp.example") || uri.getRawPath() == null) return null;
        List<String> seg = new ArrayList<>();
        for (String part : uri.getRawPath().split("/")) if (!part.isEmpty()) seg.add(StubBackend.Req.decode(part));
        if (!seg.isEmpty() && storefront(seg.get(0)) != null) seg.remove(0);
        String first = seg.isEmpty() ? "" : seg.get(0);
        String second = seg.size() > 1 ? seg.get(1) : null;
        switch (first) {
            case "": return "hs://home";
            case "p": return second != null && products.containsKey(second) ? "hs://products/" + second : null;
            case "c": return second != null && categories.containsKey(second) ? "hs://categories/" + second : null;
            case "lookbooks": return "hs://lookbooks" + (second == null ? "" : "/" + second);
            case "cart": return "hs://cart";
            case "account": return "hs://account" + (second == null ? "" : "/" + String.join("/", seg.subList(1, seg.size())));
            case "search":
                Map<String, String> query = StubBackend.Req.form(uri.getRawQuery() == null ? "" : uri.getRawQuery());
                return "hs://search" + (J.blank(query.get("q")) ? "" : "/" + query.get("q").replace(" ", "%20"));
            case "info":
                if (second == null || s(obj(data, "web_pages"), second) == null) return null;
                return "hs://contentextension?title=" + second + "&url="
                        + Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)).replace("+", "%2B").replace("/", "%2F").replace("=", "%3D");
            default: return null;
        }
    }

    /** The web shop pages behind product web_url, content page URLs and terms. */
    MockResponse webPage(StubBackend.Req q) {
        List<String> seg = new ArrayList<>();
        for (String part : q.path.split("/")) if (!part.isEmpty()) seg.add(StubBackend.Req.decode(part));
        String lang = seg.isEmpty() ? "en" : seg.remove(0);
        String kind = seg.isEmpty() ? "" : seg.get(0);
        String id = seg.size() > 1 ? seg.get(1) : "";
        StringBuilder body = new StringBuilder();
        if (kind.isEmpty()) {
            for (JsonObject c : objs(obj(data, "categories"), "children")) {
                body.append("<p><a href=\"/").append(lang).append("/c/").append(s(c, "id")).append("\">").append(J.esc(s(c, "title"))).append("</a></p>");
            }
            return J.html("Vince", body.toString());
        }
        if (kind.equals("p") && products.containsKey(id)) {
            JsonObject p = products.get(id);
            return J.html(s(p, "name"), "<p>" + J.esc(s(p, "description")) + "</p><p>EUR " + d(p, "effective", 0) + "</p>");
        }
        if (kind.equals("c") && categories.containsKey(id)) {
            for (JsonObject p : products.values()) {
                if (inCategory(p, id)) body.append("<p><a href=\"/").append(lang).append("/p/").append(s(p, "id")).append("\">")
                        .append(J.esc(s(p, "name"))).append("</a></p>");
            }
            return J.html(s(categories.get(id), "title"), body.toString());
        }
        if (kind.equals("info") && s(obj(data, "web_pages"), id) != null) {
            return J.html(Character.toUpperCase(id.charAt(0)) + id.substring(1).replace('-', ' '), "<p>" + J.esc(s(obj(data, "web_pages"), id)) + "</p>");
        }
        return J.html("Not found", "<p>There is no page at " + J.esc(q.path) + "</p>").setResponseCode(404);
    }
}
