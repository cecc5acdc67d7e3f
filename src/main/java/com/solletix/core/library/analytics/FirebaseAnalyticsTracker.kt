/*
 * Translates the app's analytics callbacks into Firebase Analytics events and Firebase Performance
 * traces. Each callback builds an optional Bundle and passes it to the single FirebaseAnalytics
 * instance created at construction. Screen visits go through setScreenName, which logs a
 * "screen_view" event. Monetary events add a currency code only after setStorefront has stored a
 * storefront that has a currency locale. Product data is turned into item bundles by
 * createProductItemBundle. Performance traces are started and stopped in pairs and matched by
 * TraceInfo id through the traces map.
 */
package com.solletix.core.library.analytics

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.solletix.core.SolletixApplication
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.catalog.CatalogBrowsePage
import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.library.deeplinks.DeeplinkUri
import com.solletix.core.library.preferences.CheckoutCompletionPreferences
import com.solletix.core.library.push.NotificationParser
import com.solletix.core.models.cart.ProductCartItemLocalState
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.home.Tile
import com.solletix.core.models.navigation.CategoryMenuItem
import com.solletix.core.models.navigation.HomeMenuItem
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.models.settings.Storefront
import com.solletix.core.viewmodels.HorizontalProductListViewModel
import com.solletix.core.viewmodels.cart.CartItemViewModel
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel
import org.apache.commons.lang3.StringUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.HashMap

/**
 * Implements AnalyticsTracker on top of Firebase. The application must be a SolletixApplication,
 * because setScreenName casts it to read the current activity.
 */
class FirebaseAnalyticsTracker(
        val application: Application,
        val firebasePerformance: FirebasePerformance
) : AnalyticsTracker {

    /**
     * Stays null until setStorefront receives a non-null storefront. Until then, every event that
     * reads it from here is logged without a CURRENCY parameter.
     */
    private var storefront: Storefront? = null

    /**
     * Assigned once in init and shared by every event method in this class.
     */
    private var tracker: FirebaseAnalytics

    /**
     * Identifies this implementation among AnalyticsTracker implementations by the string
     * "firebase".
     */
    override fun trackerType() = "firebase"

    // region initialisation

    init {
        // Uses the process-wide Firebase Analytics instance for the given application.
        tracker = FirebaseAnalytics.getInstance(this.application)
        // Collection is switched on explicitly at construction, so events from the first callback
        // onward are sent.
        tracker.setAnalyticsCollectionEnabled(true)
    }

    // endregion

    // region basic events

    override fun applicationDidBecomeActive() {
        // Uses the standard APP_OPEN event with no parameters.
        tracker.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
    }

    /**
     * Logs a custom event with no parameters, separate from the standard app-open event above.
     */
    override fun applicationFinishedLoading() {
        tracker.logEvent("application_finished_loading", null)
    }

    override fun applicationWillBecomeInactive() {
    }

    /**
     * A null page logs nothing. A MenuItemPage with a HomeMenuItem records only the "home" screen.
     * A CategoryMenuItem records both a view_item_list event and a screen. A ProductSelectionPage
     * records only a screen. Any other page, or any other menu item type, logs nothing.
     */
    override fun viewCategory(page: CatalogBrowsePage?) {
        page ?: return

        when (page) {
            is CatalogBrowsePage.MenuItemPage -> {
                val menuItem = page.menuItem

                when (menuItem) {
                    is HomeMenuItem -> {
                        setScreenName("home")
                    }
                    is CategoryMenuItem -> {
                        val category = menuItem.category

                        tracker.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
                            // The category key combines id and name. For example, categoryId "12"
                            // and name "Shoes" give "category_12_Shoes", which is also the screen
                            // name set below.
                            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "category_${category.categoryId}_${category.name}")
                            putString("category_id", category.categoryId)
                            putString("category_title", category.name)
                            putString("list_type", "category")
                        })

                        this.setScreenName("category_${category.categoryId}_${category.name}")
                    }
                }
            }

            is CatalogBrowsePage.ProductSelectionPage -> {
                // Follows the same "category_<id>_<title>" pattern as menu categories, so both
                // page kinds fall under one screen name scheme.
                this.setScreenName("category_${page.id}_${page.title}")
            }
            else -> {}
        }
    }

    /**
     * A null product logs nothing. Otherwise it records a "product_<sku>" screen and then a
     * view_item event carrying one item with quantity 1.
     */
    override fun viewProduct(product: Product?) {
        product ?: return

        // A null SKU becomes the text "null" through optionalString, giving "product_null".
        setScreenName(String.format("product_${optionalString(product.sku)}"))

        val bundle = Bundle()

        // CURRENCY is added only when a storefront with a currency locale has been set.
        // Currency.getInstance throws IllegalArgumentException for a value it cannot map to a
        // currency.
        this.storefront?.configuration?.currencyLocale?.let {
            val currency = Currency.getInstance(it)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency.currencyCode)
        }

        // The effective price feeds both the event VALUE and the item PRICE. When it is null, both
        // are left out, but the item is still sent.
        val price = product.pricing.effectivePrice

        if (null != price) {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, price)
        }

        bundle.putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                arrayOf(createProductItemBundle(product.sku, product.name, price, 1))
        )

        tracker.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    override fun viewAccountMain() {
        setScreenName("account")
    }

    override fun viewAccountCreate() {
        setScreenName("account_create")
    }

    override fun viewAccountLogin() {
        setScreenName("account_login")
    }

    override fun viewAccountResetPassword() {
        setScreenName("account_login_reset_password")
    }

    override fun viewAccountActivation() {
        setScreenName("account_activate")
    }

    override fun viewAccountEdit() {
        setScreenName("account_edit")
    }

    override fun viewContentPage(title: String?) {
        // A null title is rendered by the string template as "null", giving "content_page_null".
        // The same applies to the other templated screen names below.
        setScreenName("content_page_$title")
    }

    override fun viewContentExtension(title: String?, url: String?) {
        setScreenName("content_extension_${title}_${url}")
    }

    override fun viewAccountWebComponent(name: String?) {
        setScreenName("account_web_component_$name")
    }

    override fun viewOnboardingPageLoyalty() {
        this.setScreenName("onboarding_loyalty")
    }

    override fun eventOnboardingDismissButtonTapped() {
        tracker.logEvent("onboarding_dismiss_tapped", null)
    }

    override fun eventOnboardingPageLoyaltyJoinButtonTapped() {
        tracker.logEvent("onboarding_loyalty_join_tapped", null)
    }

    override fun eventOnboardingPageLoyaltySkipButtonTapped() {
        tracker.logEvent("onboarding_loyalty_skip_tapped", null)
    }

    override fun viewSettings() {
        setScreenName("settings")
    }

    override fun viewSearch() {
        setScreenName("search")
    }

    override fun viewLookbooksOverview() {
        setScreenName("lookbooks_overview")
    }

    /**
     * Builds the screen name from the lookbook id and title, for example lookbook 4 titled
     * "Summer" gives "lookbooks_4_Summer".
     */
    override fun viewLookbook(lookbookId: Int, title: String?) {
        setScreenName("lookbooks_${lookbookId}_$title")
    }

    /**
     * Uses the same "lookbooks_" prefix as viewLookbook, but with the look id in place of the
     * title.
     */
    override fun viewLook(lookbookId: Int, lookId: Int) {
        setScreenName("lookbooks_${lookbookId}_$lookId")
    }

    /**
     * Records the favorites screen and also a view_item_list event tagged with list_type
     * "favorites". Two events are logged per call.
     */
    override fun viewFavorites() {
        setScreenName("favorites")
        tracker.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString("list_type", "favorites")
        })
    }

    override fun viewStorefronts() {
        setScreenName("settings_country_picker")
    }

    // endregion

    // region card / filter & sorting

    override fun eventFilteringAndSortingPickerOpened() {
        tracker.logEvent("filtering_and_sorting_picker_open", null)
    }

    override fun eventFilteringAndSortingPickerClosed() {
        tracker.logEvent("filtering_and_sorting_picker_close", null)
    }

    override fun eventFilteringAndSortingCleared() {
        tracker.logEvent("filtering_and_sorting_picker_reset", null)
    }

    override fun eventFilteringAndSortingEnded() {
        tracker.logEvent("filtering_and_sorting_ended", null)
    }

    /**
     * Both filter code and value may be null and are put into the bundle as they are.
     */
    override fun eventFilterValueChanged(filterCode: String?, value: String?) {
        tracker.logEvent("filter_value_change", Bundle().apply {
            putString("filter", filterCode)
            putString("value", value)
        })
    }

    // endregion

    // region menu / navigation

    override fun eventNavigationBarBackButtonTapped() {
        tracker.logEvent("navigation_bar_back_button_tapped", null)
    }

    override fun eventNavigationBarCartButtonTapped() {
        tracker.logEvent("navigation_bar_cart_button_tapped", null)
    }

    /**
     * A null item still logs the event; the title is then stored as a null string value.
     */
    override fun eventMenuItemTapped(item: MenuItem?) {
        tracker.logEvent("menu_item_tapped", Bundle().apply {
            putString("title", item?.title)
        })
    }

    /**
     * category_id is added only for CategoryMenuItem; other menu items carry the title alone.
     */
    override fun eventSearchCategoriesMenuItemTapped(item: MenuItem) {
        tracker.logEvent("search_categories_menu_item_tapped", Bundle().apply {
            putString("title", item.title)
            if (item is CategoryMenuItem) {
                putString("category_id", item.id)
            }
        })
    }

    // endregion

    // region search

    override fun eventSearchExecuteQuery(query: String?) {
        // Uses the standard SEARCH event, with the raw query as SEARCH_TERM.
        tracker.logEvent(FirebaseAnalytics.Event.SEARCH, Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
        })
    }

    /**
     * Uses the standard results event with the same SEARCH_TERM key as eventSearchExecuteQuery, so
     * a query and its results can be matched by term.
     */
    override fun eventSearchResultsDisplayed(query: String?) {
        tracker.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
        })
    }

    // endregion

    // region shopping

    override fun eventAddProductToCart(product: ProductCartItemLocalState, quantity: Long) {
        val bundle = Bundle()

        this.storefront?.configuration?.currencyLocale?.let {
            val currency = Currency.getInstance(it)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency.currencyCode)
        }

        if (null != product.priceInfoCache) {
            val price = product.priceInfoCache?.effectivePrice

            if (null != price) {
                // VALUE is the line total, the unit price times quantity; the item bundle carries
                // the unit price.
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, price * quantity)
            }
        }

        // The item is always sent, even when no price is cached. In that case it has id, name and
        // quantity but no PRICE.
        bundle.putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                arrayOf(
                        createProductItemBundle(
                                product.productInfoCache.sku,
                                product.productInfoCache.name,
                                product.priceInfoCache?.effectivePrice,
                                quantity
                        )
                )
        )

        tracker.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    /**
     * Mirrors eventAddProductToCart under the standard REMOVE_FROM_CART event. VALUE is again unit
     * price times the removed quantity.
     */
    override fun eventRemoveProductFromCart(product: ProductCartItemLocalState, quantity: Long) {
        val bundle = Bundle()

        // Checks the currency locale explicitly instead of using let, but it adds CURRENCY under
        // the same condition as the other methods.
        if (null != this.storefront?.configuration?.currencyLocale) {
            val currency = Currency.getInstance(this.storefront?.configuration?.currencyLocale)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency.currencyCode)
        }

        if (null != product.priceInfoCache) {
            val price = product.priceInfoCache?.effectivePrice

            if (null != price) {
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, price * quantity)
            }
        }

        bundle.putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                arrayOf(
                        createProductItemBundle(
                                product.productInfoCache.sku,
                                product.productInfoCache.name,
                                product.priceInfoCache?.effectivePrice,
                                quantity
                        )
                )
        )

        tracker.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
    }

    /**
     * VALUE here is the checkout grand total taken from totalsState, not a sum of the item prices.
     * Items are built from each cart entry's local state.
     */
    override fun eventViewCart(map: Map<Int, CartItemViewModel>, totalsState: Checkout.CheckoutTotalsState) {
        val eventParameters = ArrayList<Bundle>()

        for (item in map.values) {
            // Every value in the map must be a ProductCartItemViewModel, or this cast throws
            // ClassCastException and nothing is logged.
            val itemViewModel = item as ProductCartItemViewModel
            val itemLocalState = itemViewModel.itemLocalState

            // Entries without local state are skipped, so the ITEMS list can be shorter than the
            // map and may be empty.
            if (null != itemLocalState) {
                eventParameters.add(
                        Bundle(
                                createProductItemBundle(
                                        itemLocalState.productInfoCache.sku,
                                        itemLocalState.productInfoCache.name,
                                        itemLocalState.priceInfoCache?.effectivePrice,
                                        itemLocalState.quantity.toLong()
                                )
                        )
                )
            }
        }

        val bundle = Bundle()

        storefront?.configuration?.currencyLocale?.let { locale ->
            val currency = Currency.getInstance(locale)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency.currencyCode)
        }

        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalsState.grandTotal)
        // The list goes in as a parcelable ArrayList, while the single-item events use an array.
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, eventParameters)
        tracker.logEvent(FirebaseAnalytics.Event.VIEW_CART, bundle)
    }

    // endregion

    // region Account

    override fun setVisitorId(visitorId: String?) {
    }

    /**
     * Passes the identifier, which may be null, straight to Firebase as the user id.
     */
    override fun setCustomerIdentifier(customerIdentifier: String?) {
        tracker.setUserId(customerIdentifier)
    }

    override fun eventAccountLogoutButtonTapped() {
        tracker.logEvent("account_logout_tapped", null)
    }

    override fun eventAccountCreateAccountSubmitted() {
        tracker.logEvent("account_create_submitted", null)
    }

    /**
     * Logs two events per success: the standard SIGN_UP and a custom success event.
     */
    override fun eventAccountCreateAccountSucceeded() {
        tracker.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
        tracker.logEvent("account_create_succeeded", null)
    }

    override fun eventAccountCreateAccountFailed() {
        tracker.logEvent("account_create_failed", null)
    }

    override fun eventAccountCreateAccountLoginButtonTapped() {
        tracker.logEvent("account_create_login_tapped", null)
    }

    override fun eventAccountLoginSubmitted() {
        tracker.logEvent("account_login_submitted", null)
    }

    /**
     * As with account creation, both the standard LOGIN event and a custom success event are
     * logged.
     */
    override fun eventAccountLoginSucceeded() {
        tracker.logEvent(FirebaseAnalytics.Event.LOGIN, null)
        tracker.logEvent("account_login_succeeded", null)
    }

    override fun eventAccountLoginFailed() {
        tracker.logEvent("account_login_failed", null)
    }

    override fun eventAccountLoginResetPasswordButtonTapped() {
        tracker.logEvent("account_login_reset_pwd_tapped", null)
    }

    override fun eventAccountEditSaveTapped() {
        tracker.logEvent("account_edit_save_tapped", null)
    }

    override fun eventAccountResetPasswordSubmitted() {
        tracker.logEvent("account_reset_pwd_submitted", null)
    }

    override fun eventCustomerCardTapped() {
        tracker.logEvent("customer_card_tapped", null)
    }

    override fun eventCustomerCardOpen() {
        tracker.logEvent("customer_card_opened", null)
    }

    override fun eventAccountActivateSubmitted() {
        tracker.logEvent("account_activate_submitted", null)
    }

    override fun eventAccountActivateSucceeded() {
        tracker.logEvent("account_activate_succeeded", null)
    }

    override fun eventAccountActivateFailed() {
        tracker.logEvent("account_activate_failed", null)
    }

    /**
     * Prefers a compact notification_id. Only when the parser finds no id does it send the whole
     * parsed payload, flattened to its toString() text, under "payload".
     */
    override fun eventPushNotificationOpened(fullPayLoad: Map<String, String>?) {
        val bundle = Bundle()
        val notificationId = NotificationParser.idFromNotificationData(fullPayLoad)

        if (null != notificationId) {
            bundle.putString("notification_id", notificationId)
        } else {
            bundle.putString("payload", NotificationParser.parseNotificationDataForTracking(fullPayLoad).toString())
        }

        tracker.logEvent("push_opened", bundle)
    }

    /**
     * The boolean is sent as the text "on" or "off". The same encoding is used for the mobile-data
     * switch below.
     */
    override fun eventAccountNotificationSwitchValueChanged(enabled: Boolean) {
        tracker.logEvent("settings_cat_note_switch_changed", Bundle().apply {
            putString("value", if (enabled) "on" else "off")
        })
    }

    override fun eventAccountMobileDataForVideoSwitchValueChanged(enabled: Boolean) {
        tracker.logEvent("settings_vid_data_switch_changed", Bundle().apply {
            putString("value", if (enabled) "on" else "off")
        })
    }

    // endregion

    // region deeplinks

    override fun eventDeeplinkRequest(sourceUrl: String?, deeplinkUri: DeeplinkUri?) {
        tracker.logEvent("launch_deep_link", Bundle().apply {
            putString("url", sourceUrl)
        })
    }

    /**
     * Returns without logging when the url is null or cannot be parsed.
     */
    override fun setCampaignTrackingParametersFor(url: String?) {
        url ?: return
        val uri = Uri.parse(url) ?: return

        val bundle = Bundle()

        // Copies the known campaign query parameters, including those without a value
        for (queryParameterName in uri.queryParameterNames) {
            // Maps each recognised query parameter to a short key. For example,
            // "?utm_source=news&utm_campaign=spring&x=1" gives source="news" and
            // campaign="spring", while "x" is ignored. cp1 and aclid keep their own names.
            when (queryParameterName) {
                "utm_content" -> bundle.putString("content", uri.getQueryParameter(queryParameterName))
                "utm_campaign" -> bundle.putString("campaign", uri.getQueryParameter(queryParameterName))
                "cp1" -> bundle.putString("cp1", uri.getQueryParameter(queryParameterName))
                "aclid" -> bundle.putString("aclid", uri.getQueryParameter(queryParameterName))
                "utm_term" -> bundle.putString("term", uri.getQueryParameter(queryParameterName))
                "utm_medium" -> bundle.putString("medium", uri.getQueryParameter(queryParameterName))
                "utm_source" -> bundle.putString("source", uri.getQueryParameter(queryParameterName))
            }
        }

        // The campaign_details event is sent only when at least one recognised parameter was
        // found.
        if (bundle.size() > 0) {
            tracker.logEvent("campaign_details", bundle)
        }
    }

    override fun eventUnrecognizedAppLink(sourceUrl: String?) {
    }

    /**
     * This tracker adds nothing to checkout request payloads, so it always returns null.
     */
    override fun payloadForCheckoutRequest(): MutableMap<String, String>? {
        return null
    }

    // endregion

    // region home wall

    override fun eventHomeWallTileTapped(tile: Tile?) {
        // Maps viewType 0 to "img", 1 to "lookbook" and 2 to "video". A null tile, or any other
        // view type, falls into the else branch.
        val tileTypeName = when (tile?.viewType) {
            0 -> "img"
            2 -> "video"
            1 -> "lookbook"
            else -> ""
        }

        val bundle = Bundle()
        bundle.putString("type", tileTypeName)
        // tile_id is added only when the tile and its id are non-null. A null tile still logs
        // home_tile_tapped with only the type.
        tile?.id?.let { bundle.putString("tile_id", it) }

        tracker.logEvent("home_tile_tapped", bundle)
    }

    // endregion

    // region checkout login/address/payment/shipping/pickup

    override fun viewCheckoutLoading() {
        this.setScreenName("checkout_loading")
    }

    override fun viewCheckoutLogin() {
        this.setScreenName("checkout_login")
    }

    override fun viewCheckoutOverview() {
        this.setScreenName("checkout_overview")
    }

    override fun viewCheckoutPasswordRecovery() {
        this.setScreenName("checkout_password_recovery")
    }

    override fun viewCheckoutAddress() {
        this.setScreenName("checkout_address")
    }

    override fun viewCheckoutShippingMethod() {
        this.setScreenName("checkout_shipping_method")
    }

    override fun viewCheckoutPaymentMethod() {
        this.setScreenName("checkout_payment_method")
    }

    override fun viewCheckoutPickupPoints() {
        this.setScreenName("checkout_pickup_points")
    }

    /**
     * Logs a generic checkout step submission. A null section is stored as a null value under
     * section_name.
     */
    override fun sendCheckoutEvent(screenName: String, section: String?, progress: String) {
        tracker.logEvent("checkout_screen_submission", Bundle().apply {
            putString("screen_name", screenName)
            putString("section_name", section)
            putString("progress", progress)
        })
    }

    // endregion

    // region checkout

    override fun eventCheckoutBegan(checkout: Checkout, orderList: OrderList, productCount: Int) {
        // Builds a standard BEGIN_CHECKOUT event from the live checkout: coupons, optional
        // currency, grand total, checkout id and the order's items.
        val bundle = Bundle()

        // All coupons are joined into one comma-separated string, for example ["A","B"] gives
        // "A,B".
        bundle.putString(FirebaseAnalytics.Param.COUPON, checkout.coupons.joinToString(","))

        this.storefront?.configuration?.currencyLocale?.let {
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, Currency.getInstance(it).currencyCode)
        }

        bundle.putDouble(FirebaseAnalytics.Param.VALUE, checkout.totals.grandTotal)
        bundle.putString("checkout_id", checkout.checkoutId)
        bundle.putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                createProductItemListBundle(CheckoutCompletionPreferences.OrderListItemPreferenceData.create(orderList))
        )

        tracker.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    override fun eventCheckoutSucceeded(checkoutId: String) {
        tracker.logEvent("checkout_succeeded", Bundle().apply {
            putString("checkout_id", checkoutId)
        })
    }

    override fun eventCheckoutAbandoned() {
        tracker.logEvent("checkout_abandoned", null)
    }

    override fun eventProceedToCheckout() {
        tracker.logEvent("cart_proceed_to_checkout", null)
    }

    override fun eventCheckoutPaymentPresented(checkoutId: String) {
        tracker.logEvent("checkout_payment_presented", Bundle().apply {
            putString("checkout_id", checkoutId)
        })
    }

    override fun eventCheckoutPaymentClosedByUser(checkoutId: String) {
        tracker.logEvent("checkout_payment_abandoned", Bundle().apply {
            putString("checkout_id", checkoutId)
        })
    }

    /**
     * The failure reason is sent as the text form of its type; a null text form becomes "null".
     */
    override fun eventCheckoutFailed(checkoutId: String, reason: CheckoutCompletionReason) {
        tracker.logEvent("checkout_failed", Bundle().apply {
            putString("checkout_id", optionalString(checkoutId))
            putString("reason", optionalString(reason.type.toStringRepresentation()))
        })
    }

    /**
     * Null completion data logs nothing. Otherwise it builds a standard PURCHASE event from the
     * stored completion data rather than from the storefront, so its currency comes from that
     * data.
     */
    override fun eventCheckoutTransactionCompleted(checkoutCompletionPreferenceData: CheckoutCompletionPreferences.CheckoutCompletionPreferenceData?) {
        if (checkoutCompletionPreferenceData == null) return

        val bundle = Bundle()

        // A null or empty coupon is sent as the text "null", the same placeholder optionalString
        // uses elsewhere.
        bundle.putString(FirebaseAnalytics.Param.COUPON, StringUtils.defaultIfEmpty(checkoutCompletionPreferenceData.coupon, "null"))
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, checkoutCompletionPreferenceData.currency)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, checkoutCompletionPreferenceData.value)

        // TAX and SHIPPING are added only when present in the stored data.
        checkoutCompletionPreferenceData.tax?.let {
            bundle.putDouble(FirebaseAnalytics.Param.TAX, it)
        }

        checkoutCompletionPreferenceData.shipping?.let {
            bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, it)
        }

        bundle.putString("transaction_id", optionalString(checkoutCompletionPreferenceData.transaction_id))
        // Elapsed seconds since the stored timeStamp, which is in milliseconds. For example, 90
        // 500 ms gives 90.5.
        bundle.putFloat(
                "time_elapsed_since_creation",
                (Calendar.getInstance().timeInMillis - checkoutCompletionPreferenceData.timeStamp).toFloat() / 1000
        )

        // ITEMS is left out entirely when no order list was stored.
        checkoutCompletionPreferenceData.orderListPreferenceData?.let {
            bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, createProductItemListBundle(it))
        }

        tracker.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    // endregion

    // region multi-variate testing

    override fun didSelectVariantInExperiment(experiment: String, variant: String) {
        // The braces in the template are literal text around the interpolated values. For example,
        // experiment "exp" and variant "b" give the event name "experiment_{exp}_variant_{b}", so
        // each experiment and variant pair forms a separate event name.
        tracker.logEvent("experiment_{${experiment}}_variant_{${variant}}", null)
    }

    override fun didSelectFallbackInExperiment(experimentName: String) {
        // Follows the same naming scheme as didSelectVariantInExperiment, with "_fallback" in
        // place of the variant part.
        tracker.logEvent("experiment_{${experimentName}}_fallback", null)
    }

    // endregion

    override fun sendScreenView(name: String?) {
    }

    override fun eventCartUpdated(cartCoordinator: CartCoordinator?) {
    }

    /**
     * A null product logs nothing. Otherwise the bundle describes one unit of the product; PRICE
     * and VALUE are both the effective price when it is known.
     */
    override fun eventAddedProductToFavorites(product: Product?) {
        product ?: return

        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, optionalString(product.sku))
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, optionalString(product.name))

        val productPrice = product.pricing.effectivePrice

        if (productPrice != null) {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, productPrice)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, productPrice)
        }

        this.storefront?.configuration?.currencyLocale?.let { locale ->
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, Currency.getInstance(locale).currencyCode)
        }

        // The same bundle is logged twice: under the standard ADD_TO_WISHLIST name and under a
        // custom name.
        tracker.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle)
        tracker.logEvent("favorites_add_product", bundle)
    }

    /**
     * Builds the same bundle as eventAddedProductToFavorites but logs only the custom removal
     * event.
     */
    override fun eventRemovedProductFromFavorites(product: Product?) {
        product ?: return

        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, optionalString(product.sku))
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, optionalString(product.name))

        val productPrice = product.pricing.effectivePrice

        if (productPrice != null) {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, productPrice)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, productPrice)
        }

        this.storefront?.configuration?.currencyLocale?.let { locale ->
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, Currency.getInstance(locale).currencyCode)
        }

        tracker.logEvent("favorites_remove_product", bundle)
    }

    override fun eventSortOrderSelected(sortOrderName: String?) {
        tracker.logEvent("sort_order_selected", Bundle().apply {
            putString("sort_order", optionalString(sortOrderName))
        })
    }

    /**
     * Null is ignored, so a previously set storefront stays in effect. A non-null storefront
     * replaces the stored one and is also set as the "storefront" user property using its
     * identifier.
     */
    override fun setStorefront(storefront: Storefront?) {
        if (null != storefront) {
            this.storefront = storefront
            tracker.setUserProperty("storefront", storefront.identifier)
        }
    }

    override fun eventOpenedNotifyMePopover(sku: String, name: String) {
        tracker.logEvent("back_in_stock_notify_show", Bundle().apply {
            putString("product_sku", optionalString(sku))
            putString("product_name", optionalString(name))
        })
    }

    override fun eventTappedNotifyMeButton(sku: String, name: String) {
        tracker.logEvent("back_in_stock_notify_tapped", Bundle().apply {
            putString("product_sku", optionalString(sku))
            putString("product_name", optionalString(name))
        })
    }

    override fun eventNotifyMeRegistrationSucceeded() {
        tracker.logEvent("back_in_stock_notify_success", null)
    }

    override fun eventNotifyMeRegistrationFailed() {
        tracker.logEvent("back_in_stock_notify_failure", null)
    }

    override fun eventTappedCancelledNotifyMeButton() {
        tracker.logEvent("back_in_stock_notify_cancel", null)
    }

    override fun eventEnabledDeviceNotificationPermission() {
        tracker.logEvent("back_in_stock_notify_push_permission_on", null)
    }

    /**
     * Placement, id and title are sent as they are. The popover variant below uses the same keys
     * under a different event name.
     */
    override fun eventPresentedPromotion(placement: String, id: String, title: String) {
        tracker.logEvent("promotion_presented", Bundle().apply {
            putString("placement", placement)
            putString("id", id)
            putString("title", title)
        })
    }

    override fun eventPresentedPopoverOfPromotion(placement: String, id: String, title: String) {
        tracker.logEvent("promotion_popover_presented", Bundle().apply {
            putString("placement", placement)
            putString("id", id)
            putString("title", title)
        })
    }

    override fun viewProductListAllProducts(title: String?) {
        this.setScreenName("product_list_all_products_${optionalString(title)}")
    }

    /**
     * Shares the view_item_list event with categories and favorites; list_type "product_list"
     * separates it from those.
     */
    override fun eventDidDisplayProductList(listContext: HorizontalProductListViewModel.ProductListAnalyticsContext) {
        tracker.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
            putString("list_type", "product_list")
            putString("list_location", listContext.location)
            putString("list_title", listContext.productListSpec.title)
        })
    }

    override fun eventProductListViewAllButtonTapped() {
        tracker.logEvent("product_list_view_all_button_tapped", null)
    }

    /**
     * A null product still logs the event. The list context is always included, the price fields
     * are left out, and the item id and name become "null".
     */
    override fun eventProductListProductTapped(product: Product?, listContext: HorizontalProductListViewModel.ProductListAnalyticsContext) {
        val bundle = Bundle()
        bundle.putString("list_type", "product_list")
        bundle.putString("list_location", listContext.location)
        bundle.putString("list_title", listContext.productListSpec.title)

        val price = product?.pricing?.effectivePrice

        if (price != null) {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, price)
        }

        this.storefront?.configuration?.currencyLocale?.let {
            val currency = Currency.getInstance(it)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency.currencyCode)
        }

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, optionalString(product?.sku))
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, optionalString(product?.name))

        tracker.logEvent("product_list_product_tapped", bundle)
    }

    /**
     * Every view* method routes through here, so all screen visits reach Firebase as logEvent
     * calls rather than through a separate screen API.
     */
    private fun setScreenName(screenName: String) {
        // The application must be a SolletixApplication or this cast throws; SCREEN_CLASS is the
        // current activity's simple class name and is left out when there is no activity.
        val screenClassOverride = (application as SolletixApplication).activity

        // firebase-analytics 17.4 has no constants for the screen_view event and its parameters.
        tracker.logEvent("screen_view", Bundle()
                .apply {
                    screenClassOverride?.let { classObject -> putString("screen_class", classObject.javaClass.simpleName) }
                    putString("screen_name", screenName)
                }
        )
    }

    /**
     * Id and name are always present, with null replaced by "null". Quantity and price are
     * included only when non-null. For example, sku "A1", name null, price 5.0 and quantity 2 give
     * ITEM_ID "A1", ITEM_NAME "null", QUANTITY 2 and PRICE 5.0.
     */
    private fun createProductItemBundle(sku: String?, name: String?, price: Double?, quantity: Long?): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, optionalString(sku))
            putString(FirebaseAnalytics.Param.ITEM_NAME, optionalString(name))

            quantity?.let {
                putLong(FirebaseAnalytics.Param.QUANTITY, quantity)
            }

            price?.let {
                putDouble(FirebaseAnalytics.Param.PRICE, price)
            }
        }
    }

    /**
     * Keeps the order of the input list. An empty list gives an empty array.
     */
    private fun createProductItemListBundle(orderListPreferenceData: List<CheckoutCompletionPreferences.OrderListItemPreferenceData>): Array<Bundle> {
        val items = mutableListOf<Bundle>()

        for (item in orderListPreferenceData) {
            items.add(createProductItemBundle(item.sku, item.name, item.price, item.quantity))
        }

        return items.toTypedArray()
    }

    /**
     * Running traces keyed by TraceInfo id. An entry is added when a trace starts and removed when
     * it stops.
     */
    private val traces = HashMap<String, Trace>()

    /**
     * Creates a trace named by the trace type's key and attaches the optional attributes before
     * start(). It then stores the trace under traceInfo.id, so stopPerformanceTrace must be given
     * a TraceInfo with the same id.
     */
    override fun startPerformanceTrace(traceInfo: FirebasePerformanceHelper.TraceInfo, attributes: Map<String, String>?) {
        val trace = firebasePerformance.newTrace(traceInfo.traceType.key)

        attributes?.let {
            for ((key, value) in it.entries) {
                trace.putAttribute(key, value)
            }
        }

        trace.start()
        traces[traceInfo.id] = trace
    }

    override fun stopPerformanceTrace(traceInfo: FirebasePerformanceHelper.TraceInfo) {
        // An id with no stored trace is a no-op. Otherwise the trace is stopped and its entry
        // removed, so a second stop for the same id does nothing.
        traces[traceInfo.id]?.stop()
        traces.remove(traceInfo.id)
    }

    /**
     * Turns null into the text "null", so that analytics parameters and screen names always carry
     * a string.
     */
    private fun optionalString(string: String?) = string ?: "null"

    /**
     * A map with at most one entry: the key is stored only when the value is non-null, so a null
     * value gives an empty map. It fits the attributes parameter of startPerformanceTrace.
     */
    class SingleAttribute(key: String, value: String?) : HashMap<String, String>() {
        init {
            if (null != value) {
                put(key, value)
            }
        }
    }
}
