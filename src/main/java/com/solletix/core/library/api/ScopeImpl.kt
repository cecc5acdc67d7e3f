/*
 * Turns each backend endpoint into an RxJava Observable. ApiResources builds the OkHttp request,
 * and execute runs it with a deserializer that turns the Response into the result type. Most
 * methods go through one of two private jsonParse helpers: one parses into a given model class,
 * the other into a raw Gson JsonElement. Some then map the model into a domain type, or turn
 * failures into fallback values. The only state is the three constructor dependencies, which are
 * never reassigned, so the methods need no call order among themselves.
 */
package com.solletix.core.library.api

import android.net.Uri

import com.google.firebase.perf.FirebasePerformance
import com.google.gson.JsonElement
import com.solletix.core.jsonmodels.Account
import com.solletix.core.jsonmodels.Account_loyalty
import com.solletix.core.jsonmodels.Category
import com.solletix.core.jsonmodels.Checkout_config
import com.solletix.core.jsonmodels.Content_page_item
import com.solletix.core.jsonmodels.Cookies
import com.solletix.core.jsonmodels.Countries
import com.solletix.core.jsonmodels.Country
import com.solletix.core.jsonmodels.Create_account_error
import com.solletix.core.jsonmodels.Detailed_product
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.jsonmodels.Lookbook
import com.solletix.core.jsonmodels.Lookbook_detail
import com.solletix.core.jsonmodels.Loyalty_vouchers
import com.solletix.core.jsonmodels.Messages
import com.solletix.core.jsonmodels.Order_detail
import com.solletix.core.jsonmodels.Orders
import com.solletix.core.jsonmodels.Payment_methods
import com.solletix.core.jsonmodels.Product_availability
import com.solletix.core.jsonmodels.Product_list
import com.solletix.core.jsonmodels.Product_related
import com.solletix.core.jsonmodels.Push_notification
import com.solletix.core.jsonmodels.Shipping_methods
import com.solletix.core.jsonmodels.Store
import com.solletix.core.jsonmodels.Storefronts
import com.solletix.core.jsonmodels.Stores
import com.solletix.core.jsonmodels.Token
import com.solletix.core.jsonmodels.Visitor_id
import com.solletix.core.jsonmodels.Wall
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.analytics.Analytics
import com.solletix.core.library.analytics.FirebasePerformanceHelper
import com.solletix.core.library.checkout.CheckoutConfigurationParser
import com.solletix.core.library.checkout.CheckoutParser
import com.solletix.core.library.checkout.ExternalCheckoutHandoff
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration
import com.solletix.core.library.experiments.ExperimentManager
import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.reactive.helpers.JsonParseAction
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe
import com.solletix.core.library.reactive.helpers.ThrowingFunc1
import com.solletix.core.library.reactive.helpers.TrackingJsonParseAction
import com.solletix.core.models.accounts.PasswordRecoveryResponse
import com.solletix.core.models.api.responses.AccountActivationResponse
import com.solletix.core.models.cart.CartLocalState
import com.solletix.core.models.cart.InAppMessage
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutMethod
import com.solletix.core.models.checkout.CheckoutMethodOptions
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.loyalty.Voucher
import com.solletix.core.util.CrashReporter
import com.solletix.core.util.Range
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel

import rx.Observable

import okhttp3.Request
import okhttp3.Response

/**
 *  Contains the logic to perform each specific API request with the
 *  proper parameters and return a type that represents the outcome
 *  of said request.
 */
abstract class ScopeImpl protected constructor(
    private val apiResources: ApiResources,
    private val crashReporter: CrashReporter,
    private val firebasePerformance: FirebasePerformance
) : Scope {

    /**
     * A getter rather than a stored value, so each read asks apiResources for a fresh request
     * builder and returns a new Observable; the same holds for every property declared this way in
     * the class.
     */
    val rootCategory: Observable<Category>
        get() = jsonParse(apiResources.rootCategory, Category::class.java)

    val contentPages: Observable<Content_page_item>
        get() = jsonParse(apiResources.contentPages, Content_page_item::class.java)

    val homeWall: Observable<Wall>
        get() = jsonParse(apiResources.homeWall, Wall::class.java)

    /**
     * The preview is parsed into the same Wall model as the live home wall, so callers can render
     * it with the same code.
     */
    fun getHomeWallPreview(homeWallId: String): Observable<Wall> {
        val homeWallPreviewRequestBuilder = apiResources.getHomeWallPreview(homeWallId)
        return jsonParse(homeWallPreviewRequestBuilder, Wall::class.java)
    }

    /**
     * Parses straight into an array type, so the response must be a top-level JSON array rather
     * than an object wrapping one.
     */
    val lookbooks: Observable<Array<Lookbook>>
        get() = jsonParse(apiResources.lookbooks, Array<Lookbook>::class.java)

    val personalContentCookies: Observable<Cookies>
        get() = jsonParse(apiResources.personalContentCookies, Cookies::class.java)

    /**
     * Parses the response only into an untyped JsonElement, then InternalCheckoutRequestMapper
     * turns that tree into an OkHttp Request, which callers load themselves instead of receiving
     * parsed data.
     */
    val internalCheckoutRequest: Observable<Request>
        get() = jsonParse(apiResources.internalCheckoutUrl)
            .map(InternalCheckoutRequestMapper())

    /**
     * Countries is parsed first and GetCountriesMapper then reduces it to a Set, so callers
     * receive the countries of the given storefront as a set rather than in the model's own shape.
     */
    fun getCountries(storefrontIdentifier: String): Observable<Set<Country>> =
        jsonParse(apiResources.getCountries(storefrontIdentifier), Countries::class.java).map(GetCountriesMapper())

    /**
     * Implements the three-argument Scope overload by calling the four-argument execute with null
     * as the last argument; every request in this class except passwordRecovery travels through
     * here.
     */
    override fun <T : Any> execute(builder: Request.Builder, clazz: Class<T>, deserializer: ThrowingFunc1<Response, T>): Observable<T> {
        return execute(builder, clazz, deserializer, null)
    }

    /**
     * The selection and range go into the request unchanged, so paging is set entirely by the
     * Range the caller passes.
     */
    fun getProducts(selection: ProductSelection, range: Range): Observable<Product_list> =
        jsonParse(apiResources.getProducts(selection, range), Product_list::class.java)

    fun getCategory(categoryId: String): Observable<Category> =
        jsonParse(apiResources.getCategory(categoryId), Category::class.java)

    /**
     * Uses TrackingJsonParseAction instead of jsonParse so the JSON parse is tied to the
     * DETAILED_PRODUCT_JSON_PARSE trace key and the product id; the result type is the same as a
     * plain parse would give.
     */
    fun getDetailedProduct(productId: String): Observable<Detailed_product> =
        execute(
            apiResources.getDetailedProduct(productId),
            Detailed_product::class.java,
            TrackingJsonParseAction(
                Detailed_product::class.java,
                productId,
                FirebasePerformanceHelper.TraceType.DETAILED_PRODUCT_JSON_PARSE.key,
                firebasePerformance
            )
        )

    fun getRelatedProductGroups(productId: String): Observable<Product_related> =
        jsonParse(apiResources.getRelatedProductGroups(productId), Product_related::class.java)

    /**
     * Built like getDetailedProduct but with the PRODUCT_AVAILABILITY_JSON_PARSE key, so the two
     * parses are traced under separate names.
     */
    fun getAvailability(productId: String): Observable<Product_availability> =
        execute(
            apiResources.getAvailability(productId),
            Product_availability::class.java,
            TrackingJsonParseAction(
                Product_availability::class.java,
                productId,
                FirebasePerformanceHelper.TraceType.PRODUCT_AVAILABILITY_JSON_PARSE.key,
                firebasePerformance
            )
        )

    /**
     * Returns the raw OkHttp Response after CartRequestDeserializer has handled it, leaving status
     * and body handling to the caller; the HTTP method and a possibly null cart id are passed
     * through to ApiResources unchanged.
     */
    fun cartRequest(id: String?, cartJsonRepresentation: Map<String, Any>, method: ApiResources.Method): Observable<Response> {
        val cartRequestBuilder = apiResources.cartRequest(id, cartJsonRepresentation, method)
        return execute(cartRequestBuilder, Response::class.java, CartRequestDeserializer())
    }

    fun lookDetail(lookbookId: Int): Observable<Lookbook_detail> =
        jsonParse(apiResources.getLooks(lookbookId), Lookbook_detail::class.java)

    /**
     * This and the following untyped calls return the raw JsonElement, so each caller reads the
     * fields it needs from the tree itself.
     */
    fun getSuggestedStorefront(locale: String, language: String): Observable<JsonElement> {
        return jsonParse(apiResources.getSuggestedStorefront(locale, language))
    }

    fun getStorefront(storefrontId: String): Observable<JsonElement> {
        return jsonParse(apiResources.getStorefront(storefrontId))
    }

    fun getDeeplinkForWebshopUri(webshopUri: Uri): Observable<JsonElement> {
        return jsonParse(apiResources.getDeeplinkForWebshopUri(webshopUri))
    }

    fun createNotificationInstallation(notification: Push_notification): Observable<JsonElement> {
        return jsonParse(apiResources.createNotificationInstallation(notification))

    }

    fun updateNotificationInstallation(id: String, notification: Push_notification): Observable<JsonElement> {
        return jsonParse(apiResources.updateNotificationInstallation(id, notification))
    }

    fun getBackInStockNotification(email: String?, installationId: String, productId: String): Observable<JsonElement> {
        return jsonParse(apiResources.stockSubscriptions(email, installationId, productId))
    }

    /**
     * doOnError only reports the failure and its HTTP status code; the error still reaches the
     * subscriber, unlike the onErrorReturn chains below.
     */
    fun getToken(tokenRequest: AccountManager.Request): Observable<Token> =
        jsonParse(apiResources.getToken(tokenRequest), Token::class.java)
            .doOnError { throwable ->
                val statusCode = RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable)
                crashReporter.reportNonFatal(
                    RuntimeException("Unexpected error while requesting a token with code: $statusCode", throwable)
                )
            }

    /**
     * onErrorReturn swaps any failure for the value CreateAccountErrorReturn builds, so the
     * subscriber gets onNext and completion instead of onError.
     */
    fun createAccount(accountRequest: AccountManager.CreateAccountRequest): Observable<Account> {
        return jsonParse(apiResources.createAccount(accountRequest), Account::class.java)
            .onErrorReturn(CreateAccountErrorReturn())
    }

    fun getAccount(accountRequest: AccountManager.Request): Observable<Account> =
        jsonParse(apiResources.getAccount(accountRequest), Account::class.java)

    /**
     * Same error handling as createAccount, with the fallback value built by
     * PatchAccountErrorFunc.
     */
    fun patchAccount(accountRequest: AccountManager.Request): Observable<Account> =
        jsonParse(apiResources.patchAccount(accountRequest), Account::class.java)
            .onErrorReturn(PatchAccountErrorFunc)

    /**
     * This is the only call here that supplies the fourth execute argument,
     * CookieJarConfigurer, which gives the call a fresh cookie jar; every other request goes
     * through the overload that passes null.
     */
    fun passwordRecovery(handle: String): Observable<PasswordRecoveryResponse> {
        return execute(
            apiResources.getPasswordRecovery(handle),
            PasswordRecoveryResponse::class.java,
            PasswordRecoveryFunc,
            CookieJarConfigurer
        )
    }

    /**
     * The onErrorReturn is placed after execute, so failures from both the request and
     * ActivateAccountDeserializer are replaced by the ActivateAccountErrorReturn value.
     */
    fun activateAccount(handle: String, token: String, password: String): Observable<AccountActivationResponse> {
        return execute(
            apiResources.activateAccount(handle, token, password),
            AccountActivationResponse::class.java,
            ActivateAccountDeserializer()
        )
            .onErrorReturn(ActivateAccountErrorReturn())
    }

    /**
     * The return type is inferred as Observable<Visitor_id>; a null visitorId is passed to
     * ApiResources as is.
     */
    fun postVisitorId(visitorId: String?) =
        jsonParse(apiResources.postVisitorId(visitorId), Visitor_id::class.java)

    fun getLoyaltyMembership(loyaltyRequest: AccountManager.Request): Observable<Account_loyalty> {
        return jsonParse(apiResources.getLoyaltyMembership(loyaltyRequest), Account_loyalty::class.java)
    }

    fun createLoyaltyMembership(loyaltyRequest: AccountManager.Request): Observable<Account_loyalty> {
        return jsonParse(apiResources.createLoyaltyMembership(loyaltyRequest), Account_loyalty::class.java)
    }

    /**
     * Every failure ends as an empty list, so this stream never ends in an error. Status 403, 404
     * or 503 gives the empty list silently. Any other code, for example a 500, is first reported
     * as a non-fatal crash that names the cart id.
     */
    fun getLoyaltyVouchers(cartId: String?): Observable<List<Voucher>> {
        return jsonParse(apiResources.getLoyaltyVouchers(cartId), Loyalty_vouchers::class.java)
            .map(GetLoyaltyVouchersMapper())
            .onErrorResumeNext { throwable ->
                val httpErrorResponse: Int = RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable)
                when (httpErrorResponse) {
                    403, 404, 503 -> Observable.just(arrayListOf())
                    else -> {
                        crashReporter.reportNonFatal(
                            RuntimeException("Unexpected error while getting loyalty vouchers for cart Id $cartId", throwable)
                        )
                        Observable.just(arrayListOf())
                    }
                }
            }
    }

    /**
     * Unlike getLoyaltyVouchers, every failure is reported whatever its status code, then an empty
     * list is emitted so the caller still completes normally.
     */
    fun getInAppMessages(): Observable<List<InAppMessage>> {
        return jsonParse(apiResources.inAppMessages, Messages::class.java)
            .map(GetInAppMessagesMapper())
            .onErrorResumeNext { throwable ->
                val httpErrorResponse: Int = RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable)
                crashReporter.reportNonFatal(
                    RuntimeException("Unexpected error while getting in app messages for cart with code: $httpErrorResponse", throwable)
                )
                Observable.just(arrayListOf())
            }
    }

    /**
     * Sends the same createCheckout request as createCheckout below, but
     * GetCheckoutDataDeserializer keeps the response as a String instead of mapping it to a
     * Checkout.
     */
    fun getCheckoutData(localState: CartLocalState): Observable<String> {
        return execute(apiResources.createCheckout(localState), String::class.java, GetCheckoutDataDeserializer())
    }

    /**
     * Expects the response to be a JSON object whose "url" field holds the login URL; see
     * getSimpleUrlJsonResponse.
     */
    fun getSsoLoginUrl(id: String): Observable<String> {
        return getSimpleUrlJsonResponse(apiResources.getAuth(id))
    }

    fun getExternalCheckoutHandoff(analytics: Analytics): Observable<ExternalCheckoutHandoff> {
        return jsonParse(
            apiResources.getExternalCheckoutHandoff(analytics),
            ExternalCheckoutHandoff::class.java
        )
    }

    /**
     * Two steps: Gson parses into the Checkout_config model, then CheckoutConfigurationParser
     * converts that into the CheckoutConfiguration domain type.
     */
    fun getCheckoutConfiguration(): Observable<CheckoutConfiguration> {
        return jsonParse(apiResources.checkoutConfiguration(), Checkout_config::class.java)
            .map(CheckoutConfigurationParser.Companion::parse)
    }

    fun createCheckout(localState: CartLocalState): Observable<Checkout> {
        return jsonParse(apiResources.createCheckout(localState), com.solletix.core.jsonmodels.Checkout::class.java)
            .map(CheckoutParser.Companion::parse)
    }

    /**
     * A read is a GET with a null payload through nativeCheckoutRequest, so reads and updates
     * share one parse path.
     */
    fun getCheckout(checkoutId: String): Observable<Checkout> {
        return nativeCheckoutRequest(checkoutId, null, ApiResources.Method.GET)
    }

    /**
     * An update sends the payload as a PATCH; the response is parsed like a GET, so the caller
     * receives the whole updated checkout.
     */
    fun updateCheckout(checkoutId: String, payload: CheckoutUpdate): Observable<Checkout> {
        return nativeCheckoutRequest(checkoutId, payload, ApiResources.Method.PATCH)
    }

    fun getShippingMethods(checkoutId: String): Observable<List<CheckoutMethod<CheckoutMethodOptions>>> {
        return jsonParse(apiResources.getShippingMethods(checkoutId), Shipping_methods::class.java)
            .map(GetShippingMethodsMapper())
    }

    fun getPaymentMethods(checkoutId: String): Observable<List<CheckoutMethod<CheckoutMethodOptions>>> {
        return jsonParse(apiResources.getPaymentMethods(checkoutId), Payment_methods::class.java)
            .map(GetPaymentMethodsMapper())
    }

    /**
     * As with createAccount, errors become the FinalizeCheckoutErrorReturn value, so the caller
     * tells success from failure by the emitted Finalized_checkout rather than by onError.
     */
    fun finalizeCheckout(checkoutId: String, analytics: Analytics): Observable<Finalized_checkout> {
        return jsonParse(apiResources.finalizeNativeCheckout(checkoutId, analytics), Finalized_checkout::class.java)
            .onErrorReturn(FinalizeCheckoutErrorReturn())
    }

    /**
     * Shared by getCheckout and updateCheckout: the JSON checkout model is parsed first, then
     * NativeCheckoutRequestFunc maps it to the domain Checkout. The id and payload may be null;
     * their handling is left to ApiResources.
     */
    fun nativeCheckoutRequest(
        checkoutId: String?,
        payload: CheckoutUpdate?,
        httpMethod: ApiResources.Method
    ): Observable<Checkout> =
        jsonParse(apiResources.nativeCheckoutRequest(checkoutId, payload, httpMethod), com.solletix.core.jsonmodels.Checkout::class.java)
            .map(NativeCheckoutRequestFunc)

    /**
     * The query and the nearby-store parameters are both nullable and are passed to ApiResources
     * unchanged; GetStoresMapper turns the Stores wrapper into a plain list.
     */
    fun getStores(query: String?, nearbyStoreParams: StoreLocatorViewModel.NearbyStoreParams?): Observable<List<Store>> {
        return jsonParse(apiResources.stores(query, nearbyStoreParams), Stores::class.java)
            .map(GetStoresMapper())
    }

    /**
     * Only the shipping method's code goes into the request, but the whole method is handed to the
     * mapper, so each PickUpPoint can be built with the method it belongs to.
     */
    fun getPickUpPoints(addressQuery: String, shippingMethod: SelectedCheckoutMethod): Observable<List<PickUpPoint>> {
        return jsonParse(apiResources.getPickUpPoints(addressQuery, shippingMethod.code), Stores::class.java)
            .map(GetPickUpPointsMapper(shippingMethod))
    }

    /**
     * The id is passed to the mapper as well as the request, so the result can carry the id the
     * caller asked for.
     */
    fun getPickUpPoint(id: PickUpPoint.Id): Observable<PickUpPoint> {
        return jsonParse(apiResources.getPickUpPoint(id), Store::class.java)
            .map(GetPickUpPointMapper(id))
    }

    fun getActiveExperiments(request: ExperimentManager.ActiveExperimentsRequest): Observable<ExperimentManager.ActiveExperiments> {
        return jsonParse(apiResources.getActiveExperimentsRequest(request), ExperimentManager.ActiveExperiments::class.java)
    }

    fun trackOpenNotification(notificationPayLoad: Map<String, String>?, installationId: String): Observable<JsonElement> {
        return jsonParse(apiResources.trackOpenNotification(notificationPayLoad, installationId))
    }
    /**
     * Untyped form: JsonParseFunc yields the bare Gson tree. It is used where there is no model
     * class, or where a mapper reads fields directly.
     */
    private fun jsonParse(builder: Request.Builder): Observable<JsonElement> =
        execute(builder, JsonElement::class.java, JsonParseFunc)


    /**
     * The Storefronts model is mapped by GetStorefrontsMapper before it reaches the caller.
     */
    val storefronts: Observable<Storefronts>
        get() = jsonParse(apiResources.storefronts, Storefronts::class.java).map(GetStorefrontsMapper())

    /**
     * The caller supplies both the base URL and the already-serialised body, and gets the raw JSON
     * reply back.
     */
    fun postEvents(baseURL: String, requestBody: String) = jsonParse(apiResources.postEvents(baseURL, requestBody))

    /**
     * Cursor and size are both strings and go into the request unchanged.
     */
    fun getOrders(cursor: String, size: String): Observable<Orders> =
        jsonParse(apiResources.getOrders(cursor, size), Orders::class.java)

    fun getOrderDetails(id: String) =
        jsonParse(apiResources.getOrderDetails(id), Order_detail::class.java)

    /**
     * Typed form: JsonParseAction deserialises the response body into clazz, and execute runs the
     * request with that action.
     */
    private fun <T : Any> jsonParse(builder: Request.Builder, clazz: Class<T>): Observable<T> {
        return execute(builder, clazz, JsonParseAction(clazz))
    }

    /**
     * Goes through the untyped jsonParse and then reads one string field, so it needs a response
     * of the form {"url": "..."}.
     */
    private fun getSimpleUrlJsonResponse(requestBuilder: Request.Builder): Observable<String> {
        // The response is a JSON object holding a single URL
        fun parseResponse(json: JsonElement): String = json.asJsonObject.get("url").asString

        return jsonParse(requestBuilder).map(::parseResponse)
    }

    /**
     * Holds the parsed error body of a failed account creation so a handler can read it.
     */
    class CreateAccountException(val error: Create_account_error) : RuntimeException()

    /**
     * Holds an Account model as its error payload, for the patch-account path.
     */
    class PatchAccountException(val error: Account) : RuntimeException()

    /**
     * Holds the JSON checkout model as the payload of a failed finalisation.
     */
    class FinalizeCheckoutException(val error: com.solletix.core.jsonmodels.Checkout) : RuntimeException()
}
