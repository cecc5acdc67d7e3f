/*
 * Builds OkHttp Request.Builder objects for the backend calls without sending them, returning the
 * builder rather than a built Request so more can be set before build(). Each method takes its URL
 * from the injected ApiUrlBuilder, either as a finished string for an Endpoints path plus an
 * optional query map, or as a Uri.Builder that Endpoints or a ProductSelection extend. It then
 * attaches a method and body. JSON bodies are serialized through GsonUtils and tagged with
 * MEDIA_TYPE_JSON. Account calls copy headers and parameters from an AccountManager.Request, and
 * the checkout handoffs add per-tracker analytics payloads. The nested Method enum supplies the
 * HTTP verb string.
 */
package com.solletix.core.library.api;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solletix.core.jsonmodels.Checkout;
import com.solletix.core.jsonmodels.Push_notification;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.push.NotificationParser;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.checkout.CheckoutUpdate;
import com.solletix.core.models.checkout.PickUpPoint;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Build requests for the API.
 */
@Singleton
public class ApiResources {

    /**
     * Source of every URL except postEvents; it offers a Uri.Builder form via buildUrl() and
     * finished-string forms via buildUrl(path, params) and buildHttpsUrl.
     */
    private final ApiUrlBuilder urlBuilder;
    private final Endpoints endpoints;
    /**
     * Content type attached to every JSON body built here; it is public static so the same value
     * can be used outside this class.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

    @Inject
    public ApiResources(ApiUrlBuilder urlBuilder, Endpoints endpoints) {
        this.urlBuilder = urlBuilder;
        this.endpoints = endpoints;
    }

//<editor-fold desc="Content">

    public Request.Builder getProducts(ProductSelection productSelection, Range range) {
        // The local Uri.Builder shadows the ApiUrlBuilder field, which is why the field is reached
        // through this.urlBuilder; the selection appends its own path before the paging parameters
        // are added.
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        productSelection.buildApiUrl(endpoints, urlBuilder);
        // Paging comes straight from the Range: a range at location 40 with length 20 adds
        // cursor=40 and size=20 after whatever the selection appended.
        urlBuilder.appendQueryParameter("cursor", Integer.toString(range.getLocation()));
        urlBuilder.appendQueryParameter("size", Integer.toString(range.getLength()));
        return new Request.Builder()
                .url(urlBuilder.build().toString());
    }

    /**
     * Plain GET: no method is set, so the builder keeps OkHttp's default of GET, as in the other
     * URL-only methods below.
     */
    public Request.Builder getRootCategory() {
        String url = urlBuilder.buildUrl(endpoints.rootCategory(), null);
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getCategory(String categoryId) {
        String url = urlBuilder.buildUrl(endpoints.category(categoryId), null);
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getDetailedProduct(String productId) {
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        endpoints.appendPathToProduct(urlBuilder, productId);
        return new Request.Builder()
                .url(urlBuilder.build().toString());
    }

    public Request.Builder getAvailability(String productId) {
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        endpoints.appendPathToProductAvailability(urlBuilder, productId);
        return new Request.Builder()
                .url(urlBuilder.build().toString());
    }

    public Request.Builder getRelatedProductGroups(String productId) {
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        endpoints.appendPathToProductRelated(urlBuilder, productId);
        return new Request.Builder()
                .url(urlBuilder.build().toString());
    }

    /**
     * The caller chooses the verb through Method, and the map is serialized as the JSON body.
     */
    public Request.Builder cartRequest(String cartId, Map<String, Object> cartBody, Method method) {
        String url = urlBuilder.buildUrl(endpoints.cart(cartId), null);

        String requestBodyJson = GsonUtils.getGson().toJson(cartBody);
        // Guards against a null serialization result before it reaches RequestBody.create.
        if(requestBodyJson == null) {
            throw new IllegalArgumentException("Could not create cart request");
        }

        // FORCE_NETWORK makes OkHttp skip its response cache, so cart reads and writes always
        // reach the server.
        return new Request.Builder()
                .method(method.toString(), RequestBody.create(MEDIA_TYPE_JSON, requestBodyJson))
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(url);
    }
    
//</editor-fold>

//<editor-fold desc="Content pages">
    
    public Request.Builder getContentPages() {
        String url = urlBuilder.buildUrl(endpoints.contentPages(), null);
        return new Request.Builder()
                .url(url);
    }
    
//</editor-fold>

//<editor-fold desc="Web checkout">

    public Request.Builder getWebCheckoutConfiguration() {
        // Built with buildHttpsUrl rather than buildUrl, as are the storefront, country, loyalty
        // voucher and in-app message requests.
        String url = urlBuilder.buildHttpsUrl(endpoints.webCheckoutConfiguration(), null);
        return new Request.Builder()
                .url(url);
    }

//</editor-fold>

//<editor-fold desc="Home wall">
    
    public Request.Builder getHomeWall() {
        // Passes an empty, non-null map where most methods pass null; how the two differ is
        // decided inside ApiUrlBuilder.buildUrl.
        Map<String, String> cacheOptions = new HashMap<>();
        String path = urlBuilder.buildUrl(endpoints.homeWall(), cacheOptions);
        return new Request.Builder()
                .url(path);
    }

    public Request.Builder getHomeWallPreview(String id) {
        Map<String, String> cacheOptions = new HashMap<>();
        String path = urlBuilder.buildUrl(endpoints.homeWallPreview(id), cacheOptions);
        return new Request.Builder()
                .url(path);
    }

//</editor-fold>

//<editon-fold desc="Storefront">

    public Request.Builder getSuggestedStorefront(String twoDigitLanguage, String twoDigitCountryCode) {
        // Both arguments become query parameters under the keys locale and lang.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("locale", twoDigitLanguage);
        queryParams.put("lang", twoDigitCountryCode);
        String url = urlBuilder.buildHttpsUrl(endpoints.storefront(), queryParams);
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getStorefront(String identifier) {
        // Uses the one-argument buildHttpsUrl overload, so no query map is sent.
        String url = urlBuilder.buildHttpsUrl(endpoints.storefronts(identifier));
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getStorefronts() {
        String url = urlBuilder.buildHttpsUrl(endpoints.storefronts());
        return new Request.Builder()
                .url(url);
    }
    
//</editor-fold>

//<editor-fold desc="Countries">

    public Request.Builder getCountries(String store) {
        String url = urlBuilder.buildHttpsUrl(endpoints.countries(store));
        return new Request.Builder()
                .url(url);
    }

//</editor-fold>

//<editor-fold desc="App Links">

    public Request.Builder getDeeplinkForWebshopUri(Uri uri) {
        // The webshop Uri is handed to Endpoints, which folds it into the API path; the result is
        // a GET.
        Uri.Builder builder = urlBuilder.buildUrl();
        endpoints.appendPathToDeeplinkForWebshopUri(builder, uri);
        return new Request.Builder().url(builder.build().toString());
    }

//</editor-fold>

//<editor-fold desc="Authentication, account, etc.">

    public Request.Builder getToken(AccountManager.Request request) {
        // The token call is the only account request sent as a form body; the other account calls
        // go through jsonAccountRequest.
        String path = urlBuilder.buildUrl(endpoints.token(), null);
        return this.formAccountRequest(request, path, Method.POST);
    }

    public Request.Builder createAccount(AccountManager.CreateAccountRequest request) {
        String path = urlBuilder.buildUrl(endpoints.account(), null);
        return this.jsonAccountRequest(request, path, Method.POST);
    }

    public Request.Builder getAccount(AccountManager.Request request) {
        String path = urlBuilder.buildUrl(endpoints.account(), null);
        return this.jsonAccountRequest(request, path, Method.GET);
    }

    public Request.Builder patchAccount(AccountManager.Request request) {
        String path = urlBuilder.buildUrl(endpoints.account(), null);
        return this.jsonAccountRequest(request, path, Method.PATCH);
    }

    /**
     * Copies every body parameter into an application/x-www-form-urlencoded body and the caller's
     * headers onto the request.
     */
    private Request.Builder formAccountRequest(AccountManager.Request request, String url, Method method) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        for (Map.Entry<String, Object> entry : request.bodyParamMap.entrySet()) {
            // Values are stringified with String.valueOf, so 42 becomes "42" and a null value
            // becomes the text "null".
            String stringValue = String.valueOf(entry.getValue());
            formBodyBuilder.add(entry.getKey(), stringValue);
        }
        FormBody formBody = formBodyBuilder.build();

        // A form with no fields is replaced by a null body instead of being sent as an empty form.
        if (formBody.size()<1) {
            formBody = null;
        }

        // headers() replaces any headers already on the builder with the ones carried by the
        // AccountManager.Request.
        return new Request.Builder()
                .method(method.toString(), formBody)
                .headers(request.headerBuilder.build())
                .url(url);
    }

    /**
     * Same shape as formAccountRequest, but the parameter map is serialized to one JSON object;
     * with an empty map the request carries no body at all.
     */
    private Request.Builder jsonAccountRequest(AccountManager.Request request, String url, Method method) {
        RequestBody body = null;
        if (request.bodyParamMap.size()>0) {
            body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGson().toJson(request.bodyParamMap));
        }

        return new Request.Builder()
                .method(method.toString(), body)
                .headers(request.headerBuilder.build())
                .url(url);
    }

    /**
     * The email is sent under the key handle, the same key activateAccount uses.
     */
    public Request.Builder getPasswordRecovery(String email) {
        String url = urlBuilder.buildUrl(endpoints.accountReset(), null);

        JsonObject requestJsonBody = new JsonObject();
        requestJsonBody.addProperty("handle", email);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGson().toJson(requestJsonBody));

        return new Request.Builder()
                .post(body)
                .url(url);
    }

    /**
     * Handle, token and password go together in one JSON body posted to the account password
     * endpoint.
     */
    public Request.Builder activateAccount(String handle, String token, String plaintextPassword) {
        String url = urlBuilder.buildUrl(endpoints.accountPassword(), null);

        JsonObject requestJsonBody = new JsonObject();
        requestJsonBody.addProperty("handle", handle);
        requestJsonBody.addProperty("token", token);
        requestJsonBody.addProperty("password", plaintextPassword);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGson().toJson(requestJsonBody));

        return new Request.Builder()
                .post(body)
                .url(url);
    }

    /**
     * A null visitorId still produces a POST, with the empty object {} as its body.
     */
    public Request.Builder postVisitorId(String visitorId) {
        String url = urlBuilder.buildUrl(endpoints.visitorId(), null);

        JsonObject requestJsonBody = new JsonObject();
        if(visitorId != null) {
            requestJsonBody.addProperty("visitor_id", visitorId);
        }

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGson().toJson(requestJsonBody));

        return new Request.Builder()
                .post(body)
                .url(url);
    }

    /**
     * cart_id is added only when a cart id is given; otherwise the query map stays empty.
     */
    public Request.Builder getLoyaltyVouchers(String cartId) {
        Map<String, String> queryParams = new HashMap<>();
        if (cartId != null) {
            queryParams.put("cart_id", cartId);
        }
        String url = urlBuilder.buildHttpsUrl(endpoints.loyaltyVouchers(), queryParams);
        return new Request.Builder()
                .url(url);
    }

//</editor-fold>

//<editor-fold desc="In App Messages">

    public Request.Builder getInAppMessages() {
        String url = urlBuilder.buildHttpsUrl(endpoints.inAppMessages());
        return new Request.Builder().url(url);
    }

//</editor-fold>

//<editon-fold desc="Notification installations">

    public Request.Builder createNotificationInstallation(Push_notification notification) {
        // Posts the whole Push_notification to the installations path.
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        endpoints.appendPushNotificationsInstallations(urlBuilder);
        String url = urlBuilder.build().toString();
        // serializeNulls makes fields that are null appear as JSON null instead of being omitted;
        // a new Gson is built on every call.
        String body = GsonUtils.getGsonBuilder().serializeNulls().create().toJson(notification);
        return new Request.Builder()
                .post(RequestBody.create(MEDIA_TYPE_JSON, body))
                .url(url);
    }

    public Request.Builder updateNotificationInstallation(String installationId, Push_notification notification) {
        Uri.Builder urlBuilder = this.urlBuilder.buildUrl();
        endpoints.appendPushNotificationsInstallations(urlBuilder);
        // The installation id is appended as already-encoded path text, so reserved characters in
        // it are not escaped.
        urlBuilder.appendEncodedPath(installationId);
        String url = urlBuilder.build().toString();
        // Serialized the same way as createNotificationInstallation, but sent with PATCH.
        String body = GsonUtils.getGsonBuilder().serializeNulls().create().toJson(notification);
        return new Request.Builder()
                .patch(RequestBody.create(MEDIA_TYPE_JSON, body))
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Stock subscriptions">

    public Request.Builder stockSubscriptions(String email, String installationId, String productId) {
        // email is optional, while installation_id and product_id are always written into the
        // body.
        String url = urlBuilder.buildUrl(endpoints.stockSubscriptions(), null);

        JsonObject requestJsonBody = new JsonObject();
        if (email != null) {
            requestJsonBody.addProperty("email", email);
        }
        requestJsonBody.addProperty("installation_id", installationId);
        requestJsonBody.addProperty("product_id", productId);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGson().toJson(requestJsonBody));

        return new Request.Builder()
                .post(body)
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="External Checkout">

    public Request.Builder checkoutConfiguration() {
        String url = urlBuilder.buildUrl(endpoints.checkoutConfiguration(), null);
        return new Request.Builder()
                .url(url);
    }

    /**
     * Posts the cart's server identifier and ETag to start an internal checkout.
     */
    public Request.Builder createCheckout(CartLocalState serverState) {
        String requestUrl = urlBuilder.buildUrl(endpoints.internalCheckout(), null);

        // Generate json in format:
        // {
        //      "cart_id": "xxx",
        //      "cart_etag": "xxx",
        // }
        Map<String, String> map = new HashMap<>();
        // Fails with IllegalStateException when the cart has no server state yet; only after this
        // check are the identifier and ETag read.
        if (serverState.getServerState() == null) {
            throw new IllegalStateException("Cart has no ServerState (server id) yet");
        }
        map.put("cart_id", serverState.getCartIdentifier());
        map.put("cart_etag", serverState.getETag());

        String requestBodyJson = GsonUtils.getGson().toJson(map);
        if (requestBodyJson == null) {
            throw new IllegalArgumentException("Could not create server state request");
        }

        return new Request.Builder()
                .post(RequestBody.create(MEDIA_TYPE_JSON, requestBodyJson))
                .url(requestUrl);
    }

    /**
     * Posts a body of the form {"analytics": [...]} built from the given Analytics' trackers, the
     * same payload finalizeNativeCheckout sends.
     */
    public Request.Builder getExternalCheckoutHandoff(Analytics analytics) {
        String requestUrl = urlBuilder.buildUrl(endpoints.externalCheckout(), null);

        Request.Builder requestBuilder = new Request.Builder().url(requestUrl);

        Map<String, Object> map = new HashMap<>();
        map.put("analytics", getCheckoutAnalyticsPayload(analytics));

        String requestBody = GsonUtils.getGson().toJson(map);

        requestBuilder.post(RequestBody.create(MEDIA_TYPE_JSON, requestBody));

        return requestBuilder;
    }

    public Request.Builder getInternalCheckoutUrl() {
        String url = urlBuilder.buildUrl(endpoints.webCheckoutUrl(), null);
        return new Request.Builder()
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Loyalty membership">

    public Request.Builder getLoyaltyMembership(AccountManager.Request tokenRequest) {
        // Reuses jsonAccountRequest with GET, so the token request's headers and any body
        // parameters are carried over.
        String path = urlBuilder.buildUrl(endpoints.accountLoyalty(), null);
        return this.jsonAccountRequest(tokenRequest, path, Method.GET);
    }

    /**
     * Unlike getLoyaltyMembership, only the token request's headers are copied; its body
     * parameters are ignored.
     */
    public Request.Builder createLoyaltyMembership(AccountManager.Request tokenRequest) {
        String path = urlBuilder.buildUrl(endpoints.accountLoyalty(), null);

        // OkHttp requires a body for POST, so a zero-byte body typed as JSON is sent.
        return new Request.Builder()
                .url(path)
                .headers(tokenRequest.headerBuilder.build())
                .post(RequestBody.create(MEDIA_TYPE_JSON, new byte[0]));
    }

//</editon-fold>

//<editon-fold desc="Lookbooks">

    public Request.Builder getLookbooks() {
        String url = urlBuilder.buildUrl(endpoints.lookbooks(), null);
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getLooks(int id) {
        // The numeric lookbook id is passed as an int to Endpoints.looks.
        String url = urlBuilder.buildUrl(endpoints.looks(id), null);
        return new Request.Builder()
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Auth">

    public Request.Builder getAuth(String channel) {
        String path = urlBuilder.buildUrl(endpoints.auth(channel), null);
        return new Request.Builder()
                .url(path);
    }

//</editon-fold>

//<editon-fold desc="Native checkout">

    public Request.Builder nativeCheckoutRequest(String checkoutId, CheckoutUpdate checkoutUpdate, Method method) {
        // The caller chooses the verb through Method; a null update sends no body at all.
        String requestUrl = urlBuilder.buildUrl(endpoints.nativeCheckout(checkoutId), null);

        // Generate json
        RequestBody body = null;
        if (checkoutUpdate != null) {
            // The update is applied to a fresh Checkout, and only that object is serialized, so
            // the body holds whatever applyTo sets.
            Checkout checkout = new Checkout();
            checkoutUpdate.applyTo(checkout);

            String requestBodyJson = GsonUtils.getGson().toJson(checkout);
            body = RequestBody.create(MEDIA_TYPE_JSON, requestBodyJson);
        }

        // Like cartRequest, FORCE_NETWORK keeps checkout responses from being served from OkHttp's
        // cache.
        return new Request.Builder()
                .method(method.toString(), body)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .url(requestUrl);
    }

    public Request.Builder finalizeNativeCheckout(String checkoutId, Analytics analytics) {
        String requestUrl = urlBuilder.buildUrl(endpoints.finalizeNativeCheckout(checkoutId), null);

        Request.Builder requestBuilder = new Request.Builder().url(requestUrl);

        // Generate json in format
        // {
        //      "analytics": [ ... ]
        // }
        Map<String, Object> map = new HashMap<>();
        map.put("analytics", getCheckoutAnalyticsPayload(analytics));

        String requestBody = GsonUtils.getGson().toJson(map);

        requestBuilder.post(RequestBody.create(MEDIA_TYPE_JSON, requestBody));

        return requestBuilder;
    }

    public Request.Builder getShippingMethods(String checkoutId) {
        String requestUrl = urlBuilder.buildUrl(endpoints.shippingMethods(checkoutId), null);
        return new Request.Builder()
                .url(requestUrl);
    }

    public Request.Builder getPaymentMethods(String checkoutId) {
        String requestUrl = urlBuilder.buildUrl(endpoints.paymentMethods(checkoutId), null);
        return new Request.Builder()
                .url(requestUrl);
    }

//</editon-fold>

//<editon-fold desc="Experiments">

    public Request.Builder getActiveExperimentsRequest(ExperimentManager.ActiveExperimentsRequest request) {

        // Experiments are fetched with a POST whose JSON body is the request's payload.
        String requestUrl = urlBuilder.buildUrl(endpoints.activeExperiments(), null);
        Request.Builder requestBuilder = new Request.Builder().url(requestUrl);
        String requestBody = GsonUtils.getGson().toJson(request.getPayload());
        requestBuilder.post(RequestBody.create(MEDIA_TYPE_JSON, requestBody));

        return requestBuilder;
    }

//</editon-fold>

//<editon-fold desc="Checkout analytics">

    private static List<Map<String, String>> getCheckoutAnalyticsPayload(Analytics analytics) {
        // Passes the trackers and AnalyticsTracker::payloadForCheckoutRequest to F.mapNull, and
        // the result becomes the "analytics" value in both checkout handoff bodies.
        return F.mapNull(analytics.getTrackers(), AnalyticsTracker::payloadForCheckoutRequest, null);
    }

//</editon-fold>

//<editon-fold desc="Cookies">

    public Request.Builder getPersonalContentCookies() {
        // A bodyless POST: an empty JSON-typed body is supplied because OkHttp needs one for POST.
        String requestUrl = urlBuilder.buildUrl(endpoints.cookies(), null);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, new byte[0]);

        // Reads the enum's private text field directly, which the enclosing class may do; it
        // equals Method.POST.toString().
        return new Request.Builder()
                .url(requestUrl)
                .method(Method.POST.text, body);
    }

//</editon-fold>

//<editon-fold desc="Notification tracking">

    public Request.Builder trackOpenNotification(Map<String, String> data, String installationId) {
        String url = urlBuilder.buildUrl(endpoints.trackOpenNotification(), null);

        JsonObject requestJsonBody = new JsonObject();

        // The raw notification map is reshaped by NotificationParser, and the resulting JSON
        // element is nested under notification next to installation_id.
        JsonElement notificationData = NotificationParser.parseNotificationDataForTracking(data);
        requestJsonBody.add("notification", notificationData);
        requestJsonBody.addProperty("installation_id", installationId);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.getGsonBuilderWithDisableHtmlEscaping().create().toJson(requestJsonBody));

        return new Request.Builder()
                .post(body)
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Pick Up Points">

public Request.Builder getPickUpPoints(String locale, String type) {
    // The locale argument is sent as the address parameter, and store_type is always
    // pick_up_in_store.
    Map<String, String> queryParams = new HashMap<>();
    queryParams.put("address", locale);
    queryParams.put("store_type", "pick_up_in_store");
    String url = urlBuilder.buildUrl(endpoints.stores(), queryParams);
    return new Request.Builder()
            .url(url);
}

    public Request.Builder stores(String address, StoreLocatorViewModel.NearbyStoreParams nearbyStoreParams) {
        // Each parameter is optional. StringUtils.isNotEmpty skips both null and "" addresses, so
        // an empty address with null params yields the stores URL with no query map entries.
        Map<String, String> queryParams = new HashMap<>();
        if (StringUtils.isNotEmpty(address)) {
            queryParams.put("address", address);
        }
        if (nearbyStoreParams != null) {
            queryParams.put("latitude", nearbyStoreParams.getLat());
            queryParams.put("longitude", nearbyStoreParams.getLong());
            // Distance and limit are turned into strings with String.valueOf; latitude and
            // longitude are put in as returned by the params object.
            queryParams.put("max_distance", String.valueOf(nearbyStoreParams.getMaxDistance()));
            queryParams.put("limit", String.valueOf(nearbyStoreParams.getLimit()));
        }
        String url = urlBuilder.buildUrl(endpoints.stores(), queryParams);
        return new Request.Builder()
                .url(url);
}

    public Request.Builder getPickUpPoint(PickUpPoint.Id id) {
        // Looks up a single store using the id wrapped in PickUpPoint.Id.
        String url = urlBuilder.buildUrl(endpoints.store(id.getPickUpPointId()), null);
        return new Request.Builder()
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Events">

    public Request.Builder postEvents(String host, String body) {
        String url = Uri.parse(String.format("https://%s", host))
                .buildUpon()
                .scheme("https")
                .appendEncodedPath(endpoints.events()).build().toString();
        // The caller's body string is posted unchanged as JSON.
        return new Request.Builder()
                .post(RequestBody.create(MEDIA_TYPE_JSON, body))
                .url(url);
    }

//</editon-fold>

//<editon-fold desc="Orders">

    public Request.Builder getOrders(
            String cursor,
            String size
    ) {
        // Cursor and size are passed through as given, with no conversion or check.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("cursor", cursor);
        queryParams.put("size", size);
        String url = urlBuilder.buildUrl(endpoints.orders(), queryParams);
        return new Request.Builder()
                .url(url);
    }

    public Request.Builder getOrderDetails(String orderCode) {
        String url = urlBuilder.buildUrl(endpoints.orderDetails(orderCode), null);
        return new Request.Builder()
                .url(url);
    }

//</editon-fold>

    public enum Method {
        /**
         * Each verb's text matches its name, and toString returns that text, which is what the
         * request builders pass to Request.Builder.method.
         */
        GET ("GET"),
        POST ("POST"),
        PUT ("PUT"),
        PATCH ("PATCH");

        private final String text;

        Method(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

}
