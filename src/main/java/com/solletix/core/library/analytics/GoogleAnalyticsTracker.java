/*
 * Turns the app's analytics callbacks into Google Analytics hits, sent through the TrackerWrapper.
 * Screen-view callbacks first set a screen name on the wrapper and then pass a ScreenViewBuilder
 * to the private send. Event callbacks build an EventBuilder from a category constant, an action
 * string and an optional label. A storefront dimension value and a campaign URL wait in two fields
 * until the next screen view, which attaches them and then clears them; event hits do not carry
 * them. Many callbacks send nothing, and payloadForCheckoutRequest reads stored values back out of
 * the wrapper for checkout requests.
 */
package com.solletix.core.library.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.catalog.CatalogBrowsePage;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.push.NotificationParser;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.OrderList;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.navigation.CategoryMenuItem;
import com.solletix.core.models.navigation.HomeMenuItem;
import com.solletix.core.models.navigation.MenuItem;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.cart.CartItemViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class GoogleAnalyticsTracker implements AnalyticsTracker {

    /**
     * Every hit and every screen name goes through this wrapper. The screen-view methods change
     * its screen name before calling send, so that call order must be kept.
     */
    private final TrackerWrapper tracker;

    /* Events */
    public static final String CATEGORY_LAUNCH = "launch";
    /**
     * Besides naming event categories, several of these constants (account, settings, home,
     * filters, onboarding, product) also serve as the first segment of screen names built below.
     */
    public static final String CATEGORY_NAVIGATION = "navigation";
    public static final String CATEGORY_CART = "cart";
    public static final String CATEGORY_CHECKOUT = "checkout";
    public static final String CATEGORY_PRODUCT = "product";
    public static final String CATEGORY_CATALOG_DISCOVERY = "catalog_discovery";
    public static final String CATEGORY_ACCOUNT = "account";
    public static final String CATEGORY_LOYALTY = "loyalty";
    public static final String CATEGORY_ONBOARDING = "onboarding";
    public static final String CATEGORY_SETTINGS = "settings";
    public static final String CATEGORY_HOME = "home";
    public static final String CATEGORY_EXPERIMENTS = "experiments";
    public static final String CATEGORY_FILTERS = "filters";


    /**
     * Campaign URL waiting to be attached to the next screen view; null means none is pending. A
     * later setCampaignTrackingParametersFor call replaces a value that has not been sent yet.
     */
    private String campaignParametersUrlToSend;
    /**
     * Pending custom dimensions, keyed by dimension index. The map is created on first use and set
     * back to null once a screen view has carried it, so null means nothing is pending.
     */
    private HashMap<Integer, String> customDimensionsToSend;


    /**
     * The wrapper is kept as given and is used by every sending method.
     */
    public GoogleAnalyticsTracker(TrackerWrapper googleTracker) {
        tracker = googleTracker;
    }

    @Override
    public void applicationFinishedLoading() {
        // do nothing
    }

    @Override
    public void applicationWillBecomeInactive() {
        // do nothing
    }

    @Override
    public void applicationDidBecomeActive() {
        // do nothing
    }

    @Override
    public void viewCheckoutLoading() {
        // The builder carries no name of its own, so the name must be set on the wrapper first.
        // With the order swapped, the hit would go out before the name changed.
        tracker.setScreenName("checkout_loading");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutLogin() {
        tracker.setScreenName("checkout_login");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutOverview() {
        tracker.setScreenName("checkout_overview");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutPasswordRecovery() {
        tracker.setScreenName("checkout_password_recovery");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutAddress() {
        tracker.setScreenName("checkout_address");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutShippingMethod() {
        tracker.setScreenName("checkout_shipping_method");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutPaymentMethod() {
        tracker.setScreenName("checkout_payment_method");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCheckoutPickupPoints() {
        tracker.setScreenName("checkout_pickup_points");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void sendScreenView(String screenName) {
        tracker.setScreenName(screenName);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void sendCheckoutEvent(String category, String action, String label) {
        // A null label leaves the label unset, so the hit has only a category and an action.
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
        if (label != null) {
            event.setLabel(label);
        }
        send(event);
    }

    @Override
    public void didSelectVariantInExperiment(String experimentIdentifier, String variant) {
        // For example, experiment "x1" with variant "b" gives the action "experiment_x1_variant_b"
        // with no label.
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_EXPERIMENTS)
                .setAction("experiment_" + experimentIdentifier + "_variant_" + variant));
    }

    @Override
    public void didSelectFallbackInExperiment(String experimentIdentifier) {
        // For example, experiment "x1" gives the action "experiment_x1_fallback".
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_EXPERIMENTS)
                .setAction("experiment_" + experimentIdentifier + "_fallback"));
    }

    @Override
    public void setVisitorId(String visitorId) {
        // do nothing
    }

    @Override
    public void setStorefront(Storefront storefront) {
        // When the wrapper has no storefront dimension index, the storefront is not recorded at
        // all. Otherwise storefront must be non-null, since its identifier is read.
        if (tracker.getStorefrontDimensionIndex() == null)
            return;
        if (customDimensionsToSend == null)
            customDimensionsToSend = new HashMap<>(1);
        // The value is stored under the wrapper's index, replacing any storefront value still
        // pending. It is only sent when the next screen view goes out.
        customDimensionsToSend.put(tracker.getStorefrontDimensionIndex(), storefront.getIdentifier());
    }

    @Override
    public void setCustomerIdentifier(String customerIdentifier) {
        // Passed straight to the wrapper; nothing is queued here.
        tracker.setCustomerId(customerIdentifier);
    }

    @Override
    public void viewOnboardingPageLoyalty() {
        // Gives the screen name "onboarding/loyalty".
        tracker.setScreenName(CATEGORY_ONBOARDING + "/loyalty");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewCategory(@Nullable CatalogBrowsePage catalogBrowsePage) {
        // Only menu-item pages whose item is the home item or a category item set this flag. A
        // null page, another menu item type or a product selection page sends no screen view.
        boolean shouldSendScreenViewEvent = false;

        if (catalogBrowsePage instanceof CatalogBrowsePage.MenuItemPage) {
            MenuItem catalogBrowsePageMenuItem = catalogBrowsePage.getMenuItem();

            if (catalogBrowsePageMenuItem instanceof HomeMenuItem) {
                tracker.setScreenName(CATEGORY_HOME);
                shouldSendScreenViewEvent = true;
            } else if (catalogBrowsePageMenuItem instanceof CategoryMenuItem) {
                Category category = ((CategoryMenuItem) catalogBrowsePageMenuItem).getCategory();
                // For example, category id 12 named "Shoes" gives "category/12/Shoes".
                tracker.setScreenName(String.format("category/%s/%s", category.getCategoryId(), category.getName()));
                shouldSendScreenViewEvent = true;
            }
        } else if (catalogBrowsePage instanceof CatalogBrowsePage.ProductSelectionPage) {
            // only the screen name is set here; no screen view is sent
            tracker.setScreenName(String.format(CATEGORY_PRODUCT + "list/%s", catalogBrowsePage.getTitle()));
        }

        // A product selection page titled "Sale" has its screen name set to "productlist/Sale",
        // because the constant and "list/%s" are joined without a slash, but it never reaches this
        // send.
        if (shouldSendScreenViewEvent) {
            send(new HitBuilders.ScreenViewBuilder());
        }
    }

    @Override
    public void viewContentPage(@NonNull String contentName) {
        // For example, content "faq" gives "content_pages/faq".
        tracker.setScreenName("content_pages/" + contentName);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountWebComponent(@NonNull String componentName) {
        // For example, component "points" gives "loyalty_web_component/points".
        tracker.setScreenName("loyalty_web_component/" + componentName);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewProduct(@NonNull Product product) {
        // For example, SKU "ABC123" gives "product/ABC123?type=6".
        tracker.setScreenName(String.format(CATEGORY_PRODUCT + "/%s?type=6", product.getSku()));
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountMain() {
        tracker.setScreenName(CATEGORY_ACCOUNT);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountCreate() {
        tracker.setScreenName(CATEGORY_ACCOUNT + "/create");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountLogin() {
        tracker.setScreenName(CATEGORY_ACCOUNT + "/login");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountResetPassword() {
        tracker.setScreenName(CATEGORY_ACCOUNT + "/login/reset_password");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountEdit() {
        tracker.setScreenName(CATEGORY_ACCOUNT + "/edit");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewAccountActivation() {
        tracker.setScreenName(CATEGORY_ACCOUNT + "/activate");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewLookbooksOverview() {
        // do nothing
    }

    @Override
    public void viewSettings() {
        tracker.setScreenName(CATEGORY_SETTINGS);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewLookbook(int id, String title) {
        // For example, id 7 and title "Summer" give "lookbooks/7/Summer".
        tracker.setScreenName(String.format(Locale.US, "lookbooks/%s/%s", id, title));
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewLook(int lookbookId, int lookId) {
        // For example, lookbook 7 and look 3 give "lookbooks/7/looks/3".
        tracker.setScreenName(String.format(Locale.US, "lookbooks/%s/looks/%s", lookbookId, lookId));
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void viewStorefronts() {
        // do nothing
    }

    @Override
    public void eventOnboardingDismissButtonTapped() {
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_ONBOARDING)
                .setAction("dismiss")
        );
    }

    @Override
    public void eventOnboardingPageLoyaltyJoinButtonTapped() {
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_ONBOARDING)
                .setAction("loyalty_join")
        );
    }

    @Override
    public void eventOnboardingPageLoyaltySkipButtonTapped() {
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_ONBOARDING)
                .setAction("loyalty_skip")
        );
    }

    @Override
    public void viewFavorites() {
        // do nothing
    }

    @Override
    public void eventAddedProductToFavorites(@NonNull Product product) {
        // do nothing
    }

    @Override
    public void eventRemovedProductFromFavorites(@NonNull Product product) {
        // do nothing
    }

    @Override
    public void eventSortOrderSelected(@NonNull String orderIdentifier) {
        // do nothing
    }

    @Override
    public void eventProductListProductTapped(@NonNull Product product, HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
        // do nothing
    }

    @Override
    public void eventProductListViewAllButtonTapped() {
        // do nothing
    }

    @Override
    public void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
        // do nothing
    }

    @Override
    public void viewProductListAllProducts(@NonNull String listTitle) {
        // do nothing
    }

    @Override
    public void viewSearch() {
        tracker.setScreenName("search");
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void eventFilteringAndSortingPickerOpened() {
        // Opening the picker is recorded as a screen view named "filters", so it also flushes
        // pending dimensions and campaign parameters. Closing, clearing, changing a value and
        // ending are plain events.
        tracker.setScreenName(CATEGORY_FILTERS);
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void eventFilteringAndSortingPickerClosed() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_FILTERS).setAction("filters_close"));
    }

    @Override
    public void eventFilteringAndSortingCleared() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_FILTERS).setAction("filter_values_reset"));
    }

    @Override
    public void eventFilterValueChanged(@NonNull String filterIdentifier, @NonNull String filterValueIdentifier) {
        // For example, filter "color" with value "red" gives the label "color: red".
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_FILTERS)
                .setAction("filter_value_change")
                .setLabel(String.format(Locale.US, "%s: %s", filterIdentifier, filterValueIdentifier)));
    }

    @Override
    public void eventFilteringAndSortingEnded() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_FILTERS).setAction("filter_ended"));
    }

    @Override
    public void eventNavigationBarBackButtonTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_NAVIGATION).setAction("title_bar_back"));
    }

    @Override
    public void eventNavigationBarCartButtonTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_NAVIGATION).setAction("title_bar_cart"));
    }

    @Override
    public void eventMenuItemTapped(@NonNull MenuItem tappedMenuItem) {
        // The label is the item's title only, with no id.
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_NAVIGATION).setAction("menu_item").setLabel(tappedMenuItem.getTitle()));
    }

    @Override
    public void eventSearchCategoriesMenuItemTapped(@NonNull MenuItem tappedMenuItem) {
        // Category items get "title/id" (for example "Shoes/42") so that items sharing a title can
        // be told apart. Other items use just the title.
        String label = tappedMenuItem.getTitle();
        if (tappedMenuItem instanceof CategoryMenuItem) {
            label = String.format("%s/%s", tappedMenuItem.getTitle(), tappedMenuItem.getId());
        }

        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_NAVIGATION)
                .setAction("search_categories_menu_item_tapped")
                .setLabel(label));
    }

    @Override
    public void eventSearchExecuteQuery(@NonNull String query) {
        // The raw query text becomes the label.
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_CATALOG_DISCOVERY).setAction("search_execute").setLabel(query));
    }

    @Override
    public void eventSearchResultsDisplayed(@NonNull String listTitle) {
        // do nothing
    }

    @Override
    public void eventAddProductToCart(@NonNull ProductCartItemLocalState cartItem, @Nullable Long productCount) {
        // The @NonNull annotation is not checked at run time, so a null item returns without
        // sending. productCount is not used.
        if (cartItem == null) {
            return;
        }
        // For example, name "Sneaker" and SKU "S1" give the label "Sneaker (S1)".
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_CART).setAction("add_product").setLabel(String.format("%s (%s)", cartItem.getProductInfoCache().getName(), cartItem.getProductInfoCache().getSku())));
    }

    @Override
    public void eventRemoveProductFromCart(@NonNull ProductCartItemLocalState cartItem, @Nullable Long productCount) {
        // do nothing
    }

    @Override
    public void eventCartUpdated(@NonNull CartCoordinator cartCoordinator) {
        // do nothing
    }

    @Override
    public void eventProceedToCheckout() {
        // do nothing
    }

    @Override
    public void eventCheckoutBegan(@NonNull Checkout checkout, OrderList order, int productCount) {
        // do nothing
    }

    @Override
    public void eventCheckoutPaymentPresented(@NonNull String checkoutId) {
        // do nothing
    }

    @Override
    public void eventCheckoutPaymentClosedByUser(@NonNull String checkoutId) {
        // do nothing
    }

    @Override
    public void eventCheckoutFailed(@NonNull String checkoutId, @NonNull CheckoutCompletionReason reason) {
        // do nothing
    }

    @Override
    public void eventAccountLogoutButtonTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("logout"));
    }

    @Override
    public void eventAccountCreateAccountSubmitted() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("create_account_submit"));
    }

    @Override
    public void eventAccountCreateAccountSucceeded() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("create_account_success"));
    }

    @Override
    public void eventAccountCreateAccountFailed() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("create_account_failure"));
    }

    @Override
    public void eventAccountCreateAccountLoginButtonTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("create_account_login"));
    }

    @Override
    public void eventAccountLoginSubmitted() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("login_submit"));
    }

    @Override
    public void eventAccountLoginSucceeded() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("login_success"));
    }

    @Override
    public void eventAccountLoginFailed() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("login_failure"));
    }

    @Override
    public void eventAccountLoginResetPasswordButtonTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("login_reset_password"));
    }

    @Override
    public void eventAccountEditSaveTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("edit_account_submit"));
    }

    @Override
    public void eventAccountResetPasswordSubmitted() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("reset_password_submit"));
    }

    @Override
    public void eventAccountActivateSubmitted() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("activate_account_submit"));
    }

    @Override
    public void eventAccountActivateSucceeded() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("activate_account_success"));
    }

    @Override
    public void eventAccountActivateFailed() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_ACCOUNT).setAction("activate_account_failure"));
    }

    @Override
    public void eventCustomerCardTapped() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LOYALTY).setAction("card_tapped"));
    }

    @Override
    public void eventCustomerCardOpen() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LOYALTY).setAction("card_open"));
    }

    @Override
    public void eventPushNotificationOpened(@NonNull Map<String, String> userInfo) {
        // The label is the campaign id when the parser finds one. Otherwise it is the string form
        // of the parsed tracking data.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(CATEGORY_LAUNCH).setAction("push_opened");

        String campaignNumber = NotificationParser.idFromNotificationData(userInfo);
        if (campaignNumber != null) {
            eventBuilder.setLabel(campaignNumber);
        } else {
            eventBuilder.setLabel(NotificationParser.parseNotificationDataForTracking(userInfo).toString());
        }

        send(eventBuilder);
    }

    @Override
    public void eventAccountNotificationSwitchValueChanged(boolean enabled) {
        // This switch is logged under the account category, while the video switch below uses
        // settings; both label the new state "on" or "off".
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_ACCOUNT)
                .setAction("catalog_notification_switch_change")
                .setLabel(enabled ? "on" : "off"));
    }

    @Override
    public void eventAccountMobileDataForVideoSwitchValueChanged(boolean enabled) {
        send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY_SETTINGS)
                .setAction("mobile_data_for_video_switch_change")
                .setLabel(enabled ? "on" : "off"));
    }

    @Override
    public void eventDeeplinkRequest(@Nullable String url, @Nullable DeeplinkUri deeplinkUri) {
        // A null url sends nothing. deeplinkUri is not used.
        if (url == null) {
            return;
        }

        // Any url starting with "http", including "https" ones, counts as a universal link. Every
        // other scheme is reported as a deep link.
        if (url.startsWith("http")) {
            send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LAUNCH).setAction("universal_link").setLabel(url));
        } else {
            send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LAUNCH).setAction("deep_link").setLabel(url));
        }
    }

    @Override
    public void eventUnrecognizedAppLink(@NonNull String appLinkString) {
        // The unrecognized string becomes the label.
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LAUNCH).setAction("universal_link_failed").setLabel(appLinkString));
    }

    @Override
    public void setCampaignTrackingParametersFor(String uri) {
        // Only stores the URL. It is applied and cleared by the next screen-view send, so an event
        // in between does not consume it.
        campaignParametersUrlToSend = uri;
    }

    @Override
    public void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData checkoutCompletionPreferenceData) {
        // do nothing
    }

    @Override
    public void eventCheckoutAbandoned() {
        // do nothing
    }

    @Override
    public void eventViewCart(Map<Integer, CartItemViewModel> cartItemViewModelMap, Checkout.CheckoutTotalsState totals) {
        // do nothing
    }

    @Override
    public void eventCheckoutSucceeded(String checkoutId) {
        // do nothing
    }

    /** <p>Fetches some stored values from Google Analytics tracker that may be useful during checkout.</p>
     * <b>Note:</b> tracker must have stored values already (by tracking any event or view). Otherwise, only the tracker id and type are returned.
     */
    @Override
    public Map<String, String> payloadForCheckoutRequest() {
        // Each key is a Google Analytics parameter name with a leading ampersand. It is turned
        // into "ga_" plus the name, so "&cid" becomes "ga_cid", and values the wrapper returns as
        // null are left out.
        List<String> valuesToFetch = Arrays.asList("&av", "&ul", "&cid", "&sr" /* screen resolution */, "&an");
        Map<String, String> payload = new HashMap<>();
        for (String field : valuesToFetch) {
            String value = tracker.get(field);
            if (value != null) {
                payload.put("ga_" + field.substring(1), value);
            }
        }
        // The tracker id and the "hs_type" marker are put in whatever the loop found, so the map
        // holds at least these two keys.
        payload.put("ga_tid", tracker.getTrackerId());
        payload.put("hs_type", "GA");
        return payload;
    }

    @Override
    public String trackerType() {
        // Fixed identifier for this tracker kind.
        return "google_analytics";
    }

    @Override
    public void viewContentExtension(@NonNull String extensionName, @Nullable String extensionQueryParameters) {
        // no-op
    }

    @Override
    public void eventHomeWallTileTapped(Tile tile) {
        // The action stays empty for any tile type other than image, video or lookbook, and the
        // check further down then drops the hit.
        String action = "";
        switch (tile.viewType) {
            case Tile.IMAGE:
                action = "home_image_tile_tapped";
                break;
            case Tile.VIDEO:
                action = "home_video_tile_tapped";
                break;
            case Tile.LOOKBOOK:
                action = "home_lookbook_tile_tapped";
                break;
        }

        // The label is set before the action is known. For an unmatched tile type this builder is
        // simply discarded.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(CATEGORY_HOME);
        if (tile.id != null) {
            eventBuilder.setLabel(tile.id);
        }

        // Returns without sending when no case matched, so an event without an action never goes
        // out.
        if (!StringUtils.isEmpty(action)) {
            eventBuilder.setAction(action);
            send(eventBuilder);
        }
    }

    @Override
    public void eventOpenedNotifyMePopover(@NonNull String productSku, @Nullable String variantSku) {
        // The @NonNull annotation is not enforced, so null is checked here.
        if (productSku == null) {
            return;
        }

        // A null variantSku is formatted as "null". For example, variant "V1" of product "P1"
        // gives "V1 (P1)".
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_show").setLabel(String.format("%s (%s)", variantSku, productSku)));
    }

    @Override
    public void eventTappedNotifyMeButton(@NonNull String productSku, @Nullable String variantSku) {
        if (productSku == null) {
            return;
        }

        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_tapped").setLabel(String.format("%s (%s)", variantSku, productSku)));
    }

    @Override
    public void eventNotifyMeRegistrationSucceeded() {
        // The notify-me outcome events carry no label.
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_success"));
    }

    @Override
    public void eventNotifyMeRegistrationFailed() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_failure"));
    }

    @Override
    public void eventTappedCancelledNotifyMeButton() {
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_cancel"));
    }

    @Override
    public void eventEnabledDeviceNotificationPermission() {
        // This permission event is logged under the product category together with the other
        // notify-me events.
        send(new HitBuilders.EventBuilder().setCategory(CATEGORY_PRODUCT).setAction("back_in_stock_notify_push_permission_on"));
    }

    @Override
    public void eventPresentedPromotion(String identifier, String title, String placement) {
        // For example, promotion "p1" titled "Sale" in the "banner" placement gives
        // "promotion/p1/Sale/banner".
        tracker.setScreenName(String.format("promotion/%s/%s/%s", identifier, title, placement));
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void eventPresentedPopoverOfPromotion(String identifier, String title, String placement) {
        // Same layout as above, with the "promotion-popover" prefix.
        tracker.setScreenName(String.format("promotion-popover/%s/%s/%s", identifier, title, placement));
        send(new HitBuilders.ScreenViewBuilder());
    }

    @Override
    public void startPerformanceTrace(@NonNull FirebasePerformanceHelper.TraceInfo info, @Nullable Map<String, String> attributes) {
        // do nothing
    }

    @Override
    public void stopPerformanceTrace(@NonNull FirebasePerformanceHelper.TraceInfo info) {
        // do nothing
    }

    /**
     * Events are built and sent as they are; the pending dimensions and campaign URL stay queued
     * for the next screen view.
     */
    private void send(HitBuilders.EventBuilder event) {
        tracker.send(event.build());
    }

    private void send(HitBuilders.ScreenViewBuilder event) {
        // Each pending value rides on exactly one screen view. For example, setStorefront followed
        // by viewSettings puts the storefront dimension on the settings hit, and a later
        // viewSearch carries none.
        if (customDimensionsToSend != null) {
            for (Map.Entry<Integer, String> customDimension : customDimensionsToSend.entrySet())
                event.setCustomDimension(customDimension.getKey(), customDimension.getValue());
            // Clearing after the loop keeps later screen views from sending the same dimensions
            // again.
            customDimensionsToSend = null;
        }
        if (campaignParametersUrlToSend != null) {
            event.setCampaignParamsFromUrl(campaignParametersUrlToSend);
            // Cleared after being applied so that the campaign URL is attributed to one screen
            // view only.
            campaignParametersUrlToSend = null;
        }
        tracker.send(event.build());
    }
}
