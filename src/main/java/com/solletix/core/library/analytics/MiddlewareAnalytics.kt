/*
 * Turns the app's tracking callbacks into AnalyticsEvent objects and hands them to
 * AnalyticsService. Each callback builds an event through createEvent, which gives it a fresh UUID
 * name plus the event type, adds its parameters, and sends it with sendEvent or
 * sendViewScreenEvent. Screen views all share the event type "view_screen" and differ only in the
 * "screen_name" parameter. The one piece of changing state is the storefront stored by
 * setStorefront. Its currency is added to commerce events, so events sent before a storefront is
 * set carry no currency or an empty one.
 */
package com.solletix.core.library.analytics

import com.google.gson.JsonElement
import com.solletix.core.library.analytics.middleware.AnalyticsEvent
import com.solletix.core.library.analytics.middleware.AnalyticsService
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.catalog.CatalogBrowsePage
import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.library.deeplinks.DeeplinkUri
import com.solletix.core.library.preferences.CheckoutCompletionPreferences
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.push.NotificationParser
import com.solletix.core.models.cart.ProductCartItemLocalState
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.home.Tile
import com.solletix.core.models.navigation.AllSubcategoryMenuItem
import com.solletix.core.models.navigation.CategoryMenuItem
import com.solletix.core.models.navigation.CategoryMenuItemInterface
import com.solletix.core.models.navigation.HomeMenuItem
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.models.settings.Storefront
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.cart.CartItemViewModel
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import org.apache.commons.lang3.StringUtils
import java.util.Calendar
import java.util.Currency
import java.util.UUID
import javax.inject.Inject

/**
 * Constructed through injection. Preferences and ApiService come from the service's own
 * dependencies, not from separate constructor parameters.
 */
class MiddlewareAnalytics @Inject constructor(
    val analyticsService: AnalyticsService
) : AnalyticsTracker {
    /**
     * Taken from the service dependencies in init. The push-opened handler does nothing at all
     * while this is null.
     */
    private var preferences: Preferences? = null
    /**
     * Null until setStorefront receives a non-null value. Every currency lookup in this class goes
     * through it, so events sent before then omit currency or send an empty string.
     */
    private var storefront: Storefront? = null
    /**
     * Used only by eventPushNotificationOpened, to report the notification open to the backend
     * session.
     */
    private var apiService: ApiService

    init {
        preferences = analyticsService.dependencies.preferences
        apiService = analyticsService.dependencies.apiService
        // feed the install referrer details into the analytics service
        val referrerTrackerV2 = InstallReferrerManager(analyticsService.dependencies.context)
        // RxJavaInterop converts the referrer observable to an RxJava 3 Observable, so the RxJava
        // 3 service can consume it.
        analyticsService.initReferrerDetailsObservable(RxJavaInterop.toV3Observable(referrerTrackerV2.referrerDetails()))
    }

    override fun eventAddProductToCart(
        product: ProductCartItemLocalState,
        quantity: Long?
    ) {
        // Callers must pass a non-null quantity. The !! throws NullPointerException before any
        // event is built.
        sendAddProductToCartEvent(product, quantity!!)
    }

    override fun eventRemoveProductFromCart(
        product: ProductCartItemLocalState,
        quantity: Long?
    ) {
        // Same precondition as the add path: a null quantity throws here, and no event is sent.
        sendRemoveProductFromCartEvent(product, quantity!!)
    }

    override fun applicationFinishedLoading() {
        sendEvent(createEvent("application_finished_loading"))
    }

    override fun applicationDidBecomeActive() {
        // The app_open event is queued before the service is told the app is active, so it is sent
        // ahead of any work the service starts on activation.
        sendEvent(createEvent("app_open"))
        analyticsService.didBecomeActive()
    }

    override fun applicationWillBecomeInactive() {
        analyticsService.willBecomeInactive()
    }

    override fun viewOnboardingPageLoyalty() {
        sendEvent(createViewScreenEvent("onboarding_loyalty"))
    }

    /**
     * A null page sends nothing. Menu item types other than home, category and all-subcategory
     * also fall through the inner when silently. So do page types other than the two handled
     * below.
     */
    override fun viewCategory(pageModel: CatalogBrowsePage?) {
        if (pageModel != null) {
            when (pageModel) {
                is CatalogBrowsePage.MenuItemPage -> {
                    when (val menuItem = pageModel.menuItem) {
                        is HomeMenuItem -> sendViewScreenEvent("home")
                        is CategoryMenuItem, is AllSubcategoryMenuItem -> {
                            // The cast relies on both matched types exposing a category through
                            // CategoryMenuItemInterface. Any other type reaching this branch would
                            // throw ClassCastException.
                            val category = (menuItem as CategoryMenuItemInterface).category
                            val event = createEvent("view_item_list")
                            event.addParam(
                                "item_category",
                                category.categoryId
                            )
                            event.addParam(
                                "category_id",
                                category.categoryId
                            )
                            event.addParam(
                                "category_title",
                                category.name
                            )
                            event.addParam(
                                "list_type",
                                "category"
                            )
                            sendEvent(event)
                            // After the list event, a matching screen view is also sent. For
                            // example, category id 12 named "Shoes" gives screen name
                            // "category_12_Shoes"; a null name is formatted as "null".
                            sendViewScreenEvent(
                                String.format(
                                    "category_%s_%s",
                                    category.categoryId,
                                    category.name
                                )
                            )
                        }
                    }
                }
                is CatalogBrowsePage.ProductSelectionPage -> {
                    // Product selection pages use the same "category_<id>_<title>" screen naming
                    // as categories, but send no view_item_list event.
                    sendViewScreenEvent(
                        String.format(
                            "category_%s_%s",
                            pageModel.id, pageModel.title
                        )
                    )
                }
                else -> {}
            }
        }
    }

    override fun viewProduct(product: Product?) {
        product?.let {
            val event = createEvent("view_item")
                .addParam("item_id", it.sku)
                .addParam("product_id", it.id)
                .addParam("item_name", it.name)
            // Price is attached only when effectivePrice is non-null. Currency is attached only
            // when a storefront with a currency locale is known.
            val price = it.pricing.effectivePrice
            if (null != price) {
                event.addParam("price", price)
            }

            // Currency.getInstance throws IllegalArgumentException instead of returning null for a
            // value it cannot map, so an unmappable value stops the event before it is sent.
            val currency = storefront?.configuration?.currencyLocale?.let { currency ->
                Currency.getInstance(currency)
            }
            if (currency != null) event.addParam(
                "currency",
                currency.currencyCode
            )
            sendEvent(event)
        }
    }

    override fun viewAccountMain() = sendViewScreenEvent("account")

    override fun viewAccountCreate() = sendViewScreenEvent("account_create")

    override fun viewAccountLogin() = sendViewScreenEvent("account_login")

    override fun viewAccountResetPassword() = sendViewScreenEvent("account_login_reset_password")

    override fun viewAccountActivation() = sendViewScreenEvent("account_activate")

    override fun viewAccountEdit() = sendViewScreenEvent("account_edit")

    override fun viewContentExtension(
        title: String?,
        urlPath: String?
    ) {
        // Kotlin string concatenation writes null operands as the text "null". So a title "Help"
        // with a null path becomes "content_extension_Help_null".
        sendViewScreenEvent("content_extension_" + title + "_" + urlPath)
    }

    override fun viewContentPage(title: String?) {
        // A null title gives "content_page_null", because string templates render null as "null".
        sendViewScreenEvent("content_page_$title")
    }

    override fun viewAccountWebComponent(slug: String?) {
        sendViewScreenEvent("account_web_component_" + slug)
    }

    override fun eventOnboardingDismissButtonTapped() {
        sendEvent(createEvent("onboarding_dismiss_tapped"))
    }

    override fun eventOnboardingPageLoyaltyJoinButtonTapped() {
        sendEvent(createEvent("onboarding_loyalty_join_tapped"))
    }

    override fun eventOnboardingPageLoyaltySkipButtonTapped() {
        sendEvent(createEvent("onboarding_loyalty_skip_tapped"))
    }

    override fun viewSettings() = sendViewScreenEvent("settings")

    override fun viewSearch() = sendViewScreenEvent("search")

    override fun viewLookbook(
        lookbookId: Int,
        title: String?
    ) {
        // For example, lookbook 7 titled "Spring" gives "lookbooks_7_Spring". The id is an Int and
        // is never null.
        sendViewScreenEvent("lookbooks_" + lookbookId + "_" + title)
    }

    override fun viewLookbooksOverview() {
        sendViewScreenEvent("lookbooks_overview")
    }

    override fun viewLook(
        lookbookId: Int,
        lookId: Int
    ) {
        // Uses the same "lookbooks_" prefix as viewLookbook, so a look's screen name differs from
        // a lookbook's only in whether the last segment is a look id or a title.
        sendViewScreenEvent("lookbooks_" + lookbookId + "_" + lookId)
    }

    override fun viewFavorites() {
        sendViewScreenEvent("favorites")
        // Favorites send both a screen view and a view_item_list event. The list event carries
        // only list_type, with no items.
        sendEvent(
            createEvent("view_item_list").addParam(
                "list_type",
                "favorites"
            )
        )
    }

    override fun viewStorefronts() = sendViewScreenEvent("settings_country_picker")

    override fun eventFilteringAndSortingPickerOpened() {
        sendEvent(createEvent("filtering_and_sorting_picker_open"))
    }

    override fun eventFilteringAndSortingPickerClosed() {
        sendEvent(createEvent("filtering_and_sorting_picker_close"))
    }

    override fun eventFilteringAndSortingCleared() {
        sendEvent(createEvent("filtering_and_sorting_picker_reset"))
    }

    override fun eventFilteringAndSortingEnded() {
        sendEvent(createEvent("filtering_and_sorting_ended"))
    }

    override fun eventCheckoutBegan(
        checkout: Checkout,
        orderList: OrderList,
        productCount: Int
    ) {
        // Coupons are joined with commas, so ["A","B"] becomes "A,B" and an empty list becomes "".
        // The quantity is the caller's productCount, not a sum over the order list.
        val event = createEvent("begin_checkout")
            .addParam("coupon", checkout.coupons.joinToString(","))
            .addParam("value", checkout.totals.grandTotal)
            .addParam("checkout_id", checkout.checkoutId)
            .addParam("quantity", productCount)

        // Stays "" when no storefront or currency locale is set. The same value is then written
        // into every item below.
        var currencyString = ""
        storefront?.configuration?.currencyLocale?.let {
            currencyString = Currency.getInstance(it).currencyCode ?: ""
        }

        event.addParam("currency", currencyString)

        // Each order line becomes one JsonProduct. effectivePrice is passed for both price
        // arguments, and any missing product or price info becomes null fields rather than a
        // skipped item.
        val jsonList: ArrayList<AnalyticsHelper.JsonProduct> = ArrayList()
        for (item in orderList.orderListItems) {
            val jsonProduct = AnalyticsHelper.JsonProduct(
                item.productInfo?.sku,
                item.productInfo?.name,
                item.priceInfo?.effectivePrice,
                item.priceInfo?.effectivePrice,
                item.quantity?.toLong(),
                currencyString
            )
            jsonList.add(jsonProduct)
        }
        event.addParam("items", jsonList)

        sendEvent(event)
    }

    override fun eventFilterValueChanged(
        filterCode: String?,
        value: String?
    ) {
        sendEvent(
            createEvent("filter_value_change").addParam(
                "filter",
                filterCode
            ).addParam("value", value)
        )
    }

    override fun eventNavigationBarBackButtonTapped() {
        sendEvent(createEvent("navigation_bar_back_button_tapped"))
    }

    override fun eventNavigationBarCartButtonTapped() {
        sendEvent(createEvent("navigation_bar_cart_button_tapped"))
    }

    override fun eventMenuItemTapped(menuItem: MenuItem?) {
        sendEvent(
            createEvent("menu_item_tapped").addParam(
                "title",
                menuItem?.title
            )
        )
    }

    override fun eventSearchCategoriesMenuItemTapped(menuItem: MenuItem) {
        // The category_id parameter is given the condition that the item is a CategoryMenuItem.
        // Other menu items pass false together with their id.
        sendEvent(
            createEvent("search_categories_menu_item_tapped")
                .addParam("title", menuItem.title)
                .addParamConditional(
                    "category_id",
                    menuItem.id,
                    menuItem is CategoryMenuItem
                )
        )
    }

    override fun eventSearchExecuteQuery(searchTerm: String?) {
        sendEvent(createEvent("search").addParam("search_term", searchTerm))
    }

    override fun eventSearchResultsDisplayed(searchTerm: String?) {
        sendEvent(createEvent("view_search_results").addParam("search_term", searchTerm))
    }

    override fun eventAccountLogoutButtonTapped() {
        sendEvent(createEvent("account_logout_tapped"))
    }

    override fun eventAccountCreateAccountSubmitted() {
        sendEvent(createEvent("account_create_submitted"))
    }

    /**
     * A successful account creation produces two events, account_create_succeeded and then
     * sign_up, in that order.
     */
    override fun eventAccountCreateAccountSucceeded() {
        sendEvent(createEvent("account_create_succeeded"))
        sendEvent(createEvent("sign_up"))
    }

    override fun eventAccountCreateAccountFailed() {
        sendEvent(createEvent("account_create_failed"))
    }

    override fun eventAccountCreateAccountLoginButtonTapped() {
        sendEvent(createEvent("account_create_login_tapped"))
    }

    override fun eventAccountLoginSubmitted() {
        sendEvent(createEvent("account_login_submitted"))
    }

    override fun eventAccountLoginSucceeded() {
        sendEvent(createEvent("account_login_succeeded"))
    }

    override fun eventAccountLoginFailed() {
        sendEvent(createEvent("account_login_failed"))
    }

    override fun eventAccountLoginResetPasswordButtonTapped() {
        sendEvent(createEvent("account_login_reset_pwd_tapped"))
    }

    override fun eventAccountEditSaveTapped() {
        sendEvent(createEvent("account_edit_save_tapped"))
    }

    override fun eventAccountResetPasswordSubmitted() {
        sendEvent(createEvent("account_reset_pwd_submitted"))
    }

    override fun eventCustomerCardTapped() {
        sendEvent(createEvent("customer_card_tapped"))
    }

    override fun sendCheckoutEvent(
        name: String,
        sectionName: String?,
        progress: String
    ) {
        val event = createEvent("checkout_screen_submission")
        event.addParam("screen_name", name)
        // A null section name is sent as an empty string, so the parameter is always present.
        event.addParam("section_name", sectionName ?: "")
        event.addParam("progress", progress)
        sendEvent(event)
    }

    override fun eventCustomerCardOpen() {
        sendEvent(createEvent("customer_card_opened"))
    }

    override fun eventAccountActivateSubmitted() {
        sendEvent(createEvent("account_activate_submitted"))
    }

    override fun eventAccountActivateSucceeded() {
        sendEvent(createEvent("account_activate_succeeded"))
    }

    override fun eventAccountActivateFailed() {
        sendEvent(createEvent("account_activate_failed"))
    }

    /**
     * Runs only when preferences is available. The push_opened event is sent first, and only then
     * is the open reported to the backend session.
     */
    override fun eventPushNotificationOpened(fullPayload: Map<String, String>?) {
        preferences?.run {
            // The installation id is read from preferences. The backend call below requires it to
            // be non-null: the !! there throws after the analytics event has already gone out.
            val installationId = getString("key_notification_installation_id")
            val notificationId = NotificationParser.idFromNotificationData(fullPayload)

            // The payload is the parsed tracking data turned into a string, so its format is
            // whatever toString of that parsed value yields.
            sendEvent(
                createEvent("push_opened")
                    .addParam("payload", NotificationParser.parseNotificationDataForTracking(fullPayload).toString())
                    .addParam("installation_id", installationId)
                    .addParam("notification_id", notificationId)
            )

            // The subscribe handlers ignore both the result and any error, so a failed backend
            // report is never seen by the caller.
            val session = apiService.session
            session
                .trackOpenNotification(fullPayload, installationId!!)
                .subscribe({ _: JsonElement? -> }, { _: Throwable? -> })
        }
    }

    override fun eventAccountNotificationSwitchValueChanged(isOn: Boolean) {
        // The switch state is sent as the text "on" or "off", not as a boolean.
        val value = if (isOn) "on" else "off"
        sendEvent(
            createEvent("settings_cat_note_switch_changed")
                .addParam("value", value)
        )
    }

    override fun eventAccountMobileDataForVideoSwitchValueChanged(isOn: Boolean) {
        val value = if (isOn) "on" else "off"
        sendEvent(
            createEvent("settings_vid_data_switch_changed")
                .addParam("value", value)
        )
    }

    /**
     * Only the raw uri string is tracked. The parsed deeplinkUri argument is not used.
     */
    override fun eventDeeplinkRequest(uri: String?, deeplinkUri: DeeplinkUri?) {
        sendEvent(
            createEvent("launch_deep_link").addParam(
                "url",
                uri
            )
        )
    }

    override fun setCampaignTrackingParametersFor(uri: String) {
        analyticsService.setCampaignTrackingParameters(uri)
    }

    /**
     * Unrecognized app links produce no event here.
     */
    override fun eventUnrecognizedAppLink(uri: String) {
        // No-op
    }

    /**
     * A null tile or an unlisted view type leaves tileType as "". A null tile also sends a null
     * tile_id.
     */
    override fun eventHomeWallTileTapped(tile: Tile?) {
        var tileType = ""
        // map the tile's view type to its tracking name
        when (tile?.viewType) {
            1 -> tileType = "lookbook"
            0 -> tileType = "img"
            2 -> tileType = "video"
            3 -> tileType = "product_list"
        }
        sendEvent(
            createEvent("home_tile_tapped")
                .addParam("type", tileType)
                .addParam("tile_id", tile?.id)
        )
    }

    override fun viewCheckoutLoading() = sendViewScreenEvent("checkout_loading")

    override fun viewCheckoutLogin() = sendViewScreenEvent("checkout_login")

    override fun viewCheckoutOverview() = sendViewScreenEvent("checkout_overview")

    override fun viewCheckoutPasswordRecovery() = sendViewScreenEvent("checkout_password_recovery")

    override fun viewCheckoutAddress() = sendViewScreenEvent("checkout_address")

    override fun viewCheckoutShippingMethod() = sendViewScreenEvent("checkout_shipping_method")

    override fun viewCheckoutPaymentMethod() = sendViewScreenEvent("checkout_payment_method")

    override fun viewCheckoutPickupPoints() = sendViewScreenEvent("checkout_pickup_points")

    override fun sendScreenView(screen: String) {
        sendViewScreenEvent(name = screen)
    }

    override fun eventProceedToCheckout() {
        sendEvent(createEvent("cart_proceed_to_checkout"))
    }

    override fun eventCheckoutPaymentPresented(checkoutId: String) {
        sendEvent(
            createEvent("checkout_payment_presented").addParam(
                "checkout_id",
                checkoutId
            )
        )
    }

    override fun eventCheckoutPaymentClosedByUser(checkoutId: String) {
        sendEvent(
            createEvent("checkout_payment_abandoned").addParam(
                "checkout_id",
                checkoutId
            )
        )
    }

    override fun eventCheckoutSucceeded(checkoutId: String) {
        sendEvent(createEvent("checkout_succeeded").addParam("checkout_id", checkoutId))
    }

    override fun eventCheckoutAbandoned() {
        sendEvent(createEvent("checkout_abandoned"))
    }

    override fun eventCheckoutFailed(
        checkoutId: String,
        reason: CheckoutCompletionReason
    ) {
        sendEvent(
            createEvent("checkout_failed").addParam("checkout_id", checkoutId)
                .addParam("reason", reason.type.toStringRepresentation())
        )
    }

    override fun eventCheckoutTransactionCompleted(checkoutCompletionPreferenceData: CheckoutCompletionPreferences.CheckoutCompletionPreferenceData?) {
        // A null completion record sends nothing.
        if (checkoutCompletionPreferenceData == null) return
        val event = createEvent("ecommerce_purchase")
        // A missing shipping cost is reported as 0.0 rather than left out.
        val shippingCost = checkoutCompletionPreferenceData.shipping ?: 0.0
        // StringUtils.defaultIfEmpty turns both a null coupon and "" into the text "null". The
        // elapsed time is in seconds: a timestamp 90500 ms in the past gives 90.5. Tax is given
        // the non-null check as its condition.
        event.addParam(
                "coupon",
                StringUtils.defaultIfEmpty(checkoutCompletionPreferenceData.coupon, "null"))
                .addParam(
                        "currency",
                        checkoutCompletionPreferenceData.currency)
                .addParam("value", checkoutCompletionPreferenceData.value)
                .addParam("shipping", shippingCost)
                .addParam(
                        "transaction_id",
                        checkoutCompletionPreferenceData.transaction_id)
                .addParam(
                        "time_elapsed_since_creation",
                        ((Calendar.getInstance().timeInMillis - checkoutCompletionPreferenceData.timeStamp).toFloat() / 1000f)
                )
                .addParamConditional(
                        "tax", checkoutCompletionPreferenceData.tax, checkoutCompletionPreferenceData.tax != null)

        sendEvent(event)
    }

    override fun didSelectVariantInExperiment(
        experimentName: String,
        feature: String
    ) {
        // The braces are literal text around the interpolated values. experimentName "checkout"
        // with feature "b" yields the event type "experiment_{checkout}_variant_{b}".
        sendEvent(
            createEvent("experiment_{$experimentName}_variant_{$feature}")
        )
    }

    override fun didSelectFallbackInExperiment(experimentName: String) {
        // Same literal-brace pattern: "checkout" gives "experiment_{checkout}_fallback".
        sendEvent(createEvent("experiment_{$experimentName}_fallback"))
    }

    /**
     * Builds one view_cart event from the cart's view models and the checkout totals. The map keys
     * are not used.
     */
    override fun eventViewCart(
        cartItems: Map<Int, CartItemViewModel>,
        totals: Checkout.CheckoutTotalsState
    ) {
        val jsonList: ArrayList<AnalyticsHelper.JsonProduct> = ArrayList()
        val event = createEvent("view_cart")

        var currencyString = ""
        storefront?.configuration?.currencyLocale?.let {
            currencyString = Currency.getInstance(it).currencyCode ?: ""
        }

        // Every value is cast to ProductCartItemViewModel, so any other CartItemViewModel subtype
        // throws ClassCastException. Entries whose local state is null are skipped.
        cartItems.entries.forEach {
            val viewModel = (it.value as ProductCartItemViewModel)
            val itemLocalState = viewModel.itemLocalState
            if (null != itemLocalState) {
                val priceInfoCache = itemLocalState.priceInfoCache
                jsonList.add(AnalyticsHelper.JsonProduct(itemLocalState.productInfoCache.sku,
                        itemLocalState.productInfoCache.name,
                        priceInfoCache?.effectivePrice,
                        priceInfoCache?.effectivePrice,
                        itemLocalState.quantity.toLong(),
                        currencyString))
            }
        }
        event.addParam("currency", currencyString)
        // value and price both carry the grand total. Missing tax and discount are sent as 0.0
        // instead of being left out.
        event.addParam("value", totals.grandTotal)
        event.addParam("price", totals.grandTotal)
        event.addParam("tax", totals.tax ?: 0.0)
        event.addParam("discount", totals.discount ?: 0.0)

        event.addParam("items", jsonList)

        sendEvent(event)
    }

    /**
     * Configures the service in a fixed order: storefront id, collection enabled, tracking host,
     * then initialize. Initialization therefore sees the new settings.
     */
    override fun setStorefront(storefront: Storefront?) {
        // A null storefront is ignored, which keeps any previously set storefront and its
        // currency.
        if (storefront == null) {
            return
        }

        this.storefront = storefront
        analyticsService.setStorefrontId(storefront.identifier)
        analyticsService.setCollectionEnabled(true)
        analyticsService.setBaseURL(storefront.configuration.eventTrackingHost)
        analyticsService.initialize()
    }

    override fun setVisitorId(visitorId: String?) {
        analyticsService.setVisitorId(visitorId)
    }

    override fun setCustomerIdentifier(customerIdentifier: String?) {
        analyticsService.setCustomerIdentifier(customerIdentifier)
    }

    /**
     * Cart updates produce no event.
     */
    override fun eventCartUpdated(cartCoordinator: CartCoordinator) {}

    override fun eventAddedProductToFavorites(product: Product?) {
        product?.let {
            val event = createEvent("favorites_add_product")
            // Favorites always report a quantity of 1. price and value both hold the single unit
            // price when it is known.
            event.addParam("quantity", 1)
            val price = it.pricing.effectivePrice
            if (null != price) {
                event.addParam("price", price)
                event.addParam("value", price)
            }
            event.addParam("item_id", it.sku)
            event.addParam("product_id", it.id)
            event.addParam("item_name", it.name)
            val currency = storefront?.configuration?.currencyLocale?.let { currency ->
                Currency.getInstance(currency)
            }
            if (currency != null) event.addParam(
                "currency", currency.currencyCode)
            sendEvent(event)
        }
    }

    override fun eventRemovedProductFromFavorites(product: Product?) {
        product?.let {
            val event = createEvent("favorites_remove_product")
            event.addParam("quantity", 1)
            val price: Double? = it.pricing.effectivePrice
            if (null != price) {
                event.addParam("price", price)
                event.addParam("value", price)
            }
            event.addParam("item_id", it.sku)
            event.addParam("product_id", it.id)
            event.addParam("item_name", it.name)
            val currency = storefront?.configuration?.currencyLocale?.let { currency ->
                Currency.getInstance(currency)
            }
            if (currency != null) event.addParam(
                "currency", currency.currencyCode)
            sendEvent(event)
        }
    }

    /**
     * This tracker adds no payload to checkout requests.
     */
    override fun payloadForCheckoutRequest(): Map<String, String?>? = null

    /**
     * Sends the unit price as both price and value; the quantity is not multiplied in. Name and
     * sku are added only when productInfoCache is non-null.
     */
    fun sendAddProductToCartEvent(productCartItemLocalState: ProductCartItemLocalState, quantity: Long) {
        val event = createEvent("add_to_cart")
            .addParam("quantity", quantity)
        val priceInfo = productCartItemLocalState.priceInfoCache
        if (null != priceInfo) {
            val effectivePrice = priceInfo.effectivePrice
            if (null != effectivePrice) {
                event.addParam("price", effectivePrice)
                event.addParam("value", effectivePrice)
            }
        }
        val productInfo = productCartItemLocalState.productInfoCache
        if (null != productInfo) {
            event.addParam("item_name", productInfo.name)
            event.addParam("item_id", productInfo.sku)
        }
        val currency = storefront?.configuration?.currencyLocale?.let { currency ->
            Currency.getInstance(currency)
        }
        if (currency != null) event.addParam("currency", currency.currencyCode)
        sendEvent(event)
    }

    /**
     * Unlike the add event, currency is added before the price fields. The order of addParam calls
     * does not change which parameters are present.
     */
    fun sendRemoveProductFromCartEvent(productCartItemLocalState: ProductCartItemLocalState, quantity: Long) {
        val event = createEvent("remove_from_cart")
                .addParam("quantity", quantity)
        val currency = storefront?.configuration?.currencyLocale?.let { currency ->
            Currency.getInstance(currency)
        }
        if (currency != null) event.addParam("currency", currency.currencyCode)
        val priceInfo = productCartItemLocalState.priceInfoCache
        if (null != priceInfo) {
            priceInfo.effectivePrice?.let {
                // Here price and value are unit price times quantity: 19.99 with quantity 2 gives
                // 39.98. The add-to-cart event sends the unit price instead.
                event.addParam("price", it.times(quantity))
                event.addParam("value", it.times(quantity))
            }
        }
        val productInfo = productCartItemLocalState.productInfoCache
        if (null != productInfo) {
            event.addParam("item_name", productInfo.name)
            event.addParam("item_id", productInfo.sku)
        }
        sendEvent(event)
    }

    /**
     * Performance traces are not recorded by this tracker. Both start and stop do nothing.
     */
    override fun startPerformanceTrace(traceInfo: FirebasePerformanceHelper.TraceInfo?, map: Map<String, String>?) {
        // no-op
    }

    override fun stopPerformanceTrace(traceInfo: FirebasePerformanceHelper.TraceInfo?) {
        // no-op
    }

    /**
     * optionalString maps null to "null", but the parameter here is a non-null String, so its
     * value is appended as is.
     */
    override fun viewProductListAllProducts(productListName: String) {
        sendViewScreenEvent("product_list_all_products_" + optionalString(productListName))
    }

    /**
     * Reuses the view_item_list event type that category pages send. list_type "product_list" is
     * what tells the two apart, and item_category carries the list spec type instead of a category
     * id.
     */
    override fun eventDidDisplayProductList(listContext: HorizontalProductListViewModel.ProductListAnalyticsContext) {
        val event = createEvent("view_item_list")
                .addParam("item_category", listContext.productListSpec.type)
                .addParam("list_type", "product_list")
                .addParam("list_location", listContext.location)
                .addParam("list_title", listContext.productListSpec.title)
        sendEvent(event)
    }

    override fun eventProductListViewAllButtonTapped() {
        sendEvent(createEvent("product_list_view_all_button_tapped"))
    }

    /**
     * A null product sends nothing. Otherwise the list context fields are combined with the same
     * product and currency fields as viewProduct.
     */
    override fun eventProductListProductTapped(product: Product?, listContext: HorizontalProductListViewModel.ProductListAnalyticsContext) {
        product?.let {
            val event = createEvent("product_list_product_tapped")
                    .addParam("list_type", "product_list")
                    .addParam("list_location", listContext.location)
                    .addParam("list_title", listContext.productListSpec.title)
            event.addParam("item_id", it.sku)
            event.addParam("product_id", it.id)
            event.addParam("item_name", it.name)
            val price = it.pricing.effectivePrice
            if (null != price) {
                event.addParam("price", price)
            }
            val currency = storefront?.configuration?.currencyLocale?.let { currency ->
                Currency.getInstance(currency)
            }
            if (currency != null) event.addParam("currency", currency.currencyCode)
            sendEvent(event)
        }
    }

    override fun eventSortOrderSelected(sortOrderName: String?) {
        sendEvent(createEvent("sort_order_selected").addParam("sort_order", sortOrderName))
    }

    override fun eventOpenedNotifyMePopover(sku: String?, productName: String?) {
        sendEvent(
            createEvent("back_in_stock_notify_show")
                .addParam("item_id", sku)
                .addParam("item_name", productName)
        )
    }

    override fun eventTappedNotifyMeButton(sku: String, productName: String) {
        sendEvent(
            createEvent("back_in_stock_notify_tapped")
                .addParam("item_id", sku)
                .addParam("item_name", productName)
        )
    }

    override fun eventNotifyMeRegistrationSucceeded() {
        sendEvent(createEvent("back_in_stock_notify_success"))
    }

    override fun eventNotifyMeRegistrationFailed() {
        sendEvent(createEvent("back_in_stock_notify_failure"))
    }

    override fun eventTappedCancelledNotifyMeButton() {
        sendEvent(createEvent("back_in_stock_notify_cancel"))
    }

    override fun eventEnabledDeviceNotificationPermission() {
        sendEvent(createEvent("back_in_stock_notify_push_permission_on"))
    }

    /**
     * Placement and id may be null and are passed through unchanged. The popover variant below
     * requires all three values to be non-null.
     */
    override fun eventPresentedPromotion(placementName: String?, tagId: String?, tagName: String) {
        sendEvent(createEvent("promotion_presented")
                .addParam("placement", placementName)
                .addParam("id", tagId)
                .addParam("title", tagName))
    }

    override fun eventPresentedPopoverOfPromotion(placementName: String, tagId: String, tagName: String) {
        sendEvent(createEvent("promotion_popover_presented")
                .addParam("placement", placementName)
                .addParam("id", tagId)
                .addParam("title", tagName))
    }

    /**
     * Every event gets a new random UUID as its name. The event type passed in is a separate
     * field, so two events of the same type never share a name.
     */
    private fun createEvent(event: String): AnalyticsEvent {
        val name = UUID.randomUUID().toString()
        return AnalyticsEvent.createEvent(name, event)
    }

    /**
     * All screen views use the single event type "view_screen". The screen is identified only by
     * the screen_name parameter.
     */
    private fun createViewScreenEvent(screenName: String): AnalyticsEvent {
        val event = createEvent(event = "view_screen")
        event.addParam("screen_name", screenName)

        return event
    }

    /**
     * Builds and sends in one step. sendScreenView and the view* methods all reach the service
     * through here.
     */
    private fun sendViewScreenEvent(name: String) {
        analyticsService.send(createViewScreenEvent(name))
    }

    private fun sendEvent(event: AnalyticsEvent) {
        analyticsService.send(event)
    }

    /**
     * Identifies this tracker by the fixed string "middleware".
     */
    override fun trackerType() = "middleware"

    /**
     * Replaces null with the literal text "null", matching how string concatenation renders null
     * elsewhere in this class.
     */
    private fun optionalString(optionalString: String?) = optionalString ?: "null"
}
