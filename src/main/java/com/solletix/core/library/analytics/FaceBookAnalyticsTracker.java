/*
 * Sends a few app events to the Facebook SDK through an AppEventsLogger and supplies
 * advertising-id data for checkout requests, while every other AnalyticsTracker callback has an
 * empty body. The constructor initializes the SDK once per process using a static flag, creates a
 * logger for the given app id, and starts a background AsyncTask that fetches the Google
 * advertising id. The fetch result goes into a static field shared by all instances.
 * payloadForCheckoutRequest returns null until a fetch has succeeded, so checkout requests built
 * before that carry no Facebook data. Only activation, product view, search and add-to-cart
 * produce logged events.
 */
package com.solletix.core.library.analytics;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.catalog.CatalogBrowsePage;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.OrderList;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.navigation.MenuItem;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;
import com.solletix.core.viewmodels.cart.CartItemViewModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FaceBookAnalyticsTracker implements AnalyticsTracker {

    /**
     * Parameter keys for the event bundles; the app id, ad id and ad tracking keys are used only
     * in the checkout payload map.
     */
    private static final String FB_CONTENT_TYPE_PARAM = "fb_content_type";
    private static final String FB_CONTENT_ID_PARAM = "fb_content_id";
    private static final String FB_APP_ID_PARAM = "fb_app_id";
    private static final String FB_AD_ID_PARAM = "fb_ad_id";

    private static final String HS_TYPE_PARAM = "hs_type";
    /**
     * Also returned by trackerType, so the payload's type entry and the tracker type are always
     * the same string.
     */
    private static final String HS_TYPE_PARAM_VALUE = "facebook";
    private static final String FB_AD_TRACKING_PARAM = "fb_ad_tracking";

    private static final String FB_MOBILE_CONTENT_VIEW = "fb_mobile_content_view";
    private static final String FB_MOBILE_ADD_TO_CART = "fb_mobile_add_to_cart";
    private static final String FB_MOBILE_SEARCH = "fb_mobile_search";
    private static final String FB_MOBILE_ACTIVATE_APP = "fb_mobile_activate_app";

    /**
     * Static, so the SDK's application id is set and sdkInitialize runs only for the first
     * instance built in the process. A later instance with a different app id still gets a logger
     * for its own id, but FacebookSdk keeps the first id.
     */
    private static boolean isFbInitialized = false;
    private final AppEventsLogger logger;
    /**
     * Shared by all instances and written only by AdvertisingIdFetcher.onPostExecute. It is null
     * until a fetch succeeds, and it stays null while a fetch is running or after one fails.
     */
    private static AdvertisingIdClient.Info advertisingIdClientInfo;

    public FaceBookAnalyticsTracker(Application application, String facebookAppId) {
        if (!isFbInitialized) {
            // The app id is set before sdkInitialize so the SDK is initialized with the supplied
            // id.
            FacebookSdk.setApplicationId(facebookAppId);
            FacebookSdk.sdkInitialize(application);
            isFbInitialized = true;
        }
        logger = AppEventsLogger.newLogger(application, facebookAppId);
        // Returns at once; the advertising id arrives later on the main thread through
        // onPostExecute.
        requestAdvertisingIdIfNeeded(application);
    }

    private void requestAdvertisingIdIfNeeded(Application application) {
        // An id already fetched by any earlier instance is reused. If a fetch is still running, a
        // new instance starts a second one, because the field is only filled when a fetch
        // finishes.
        if (advertisingIdClientInfo != null) {
            return;
        }
        // The Application is passed as the Context for getAdvertisingIdInfo, which runs on the
        // AsyncTask background thread.
        new AdvertisingIdFetcher().execute(application);
    }

    @Override
    public void applicationFinishedLoading() {
        logger.logEvent(FB_MOBILE_ACTIVATE_APP);
    }

    @Override
    public void viewProduct(final Product product) {
        final Bundle bundle = new Bundle();
        // The content type is always "product". The content id is added only for a non-empty SKU,
        // so a product with a null or empty SKU is still logged, just without an id.
        bundle.putString(FB_CONTENT_TYPE_PARAM, "product");
        final String id = product.getSku();
        if (StringUtils.isNotEmpty(id)) {
            bundle.putString(FB_CONTENT_ID_PARAM, id);
        }
        logger.logEvent(FB_MOBILE_CONTENT_VIEW, bundle);
    }

    @Override
    public void eventSearchExecuteQuery(String query) {
        // Only the event name is logged; the query text is not sent.
        logger.logEvent(FB_MOBILE_SEARCH);
    }

    @Override
    public void eventAddProductToCart(ProductCartItemLocalState productCartItemLocalState, Long quantity) {
        final Bundle bundle = new Bundle();
        bundle.putString(FB_CONTENT_TYPE_PARAM, "product");
        // The SKU comes from the cart item's cached product info. The quantity argument is not
        // used, so adding 3 units logs the same event as adding 1.
        final String skuCandidate = productCartItemLocalState.getProductInfoCache().getSku();
        if (StringUtils.isNotEmpty(skuCandidate)) {
            bundle.putString(FB_CONTENT_ID_PARAM, skuCandidate);
        }
        logger.logEvent(FB_MOBILE_ADD_TO_CART, bundle);
    }

    @Override
    public Map<String, String> payloadForCheckoutRequest() {
        // Returns null rather than an empty map while no advertising id is known, so callers must
        // handle null.
        if (advertisingIdClientInfo == null) {
            return null;
        }
        Map<String, String> payload = new HashMap<>();
        // Read from the SDK's global state, so this is the app id of the first instance
        // constructed, not necessarily this logger's id.
        payload.put(FB_APP_ID_PARAM, FacebookSdk.getApplicationId());
        payload.put(FB_AD_ID_PARAM, advertisingIdClientInfo.getId());
        // The flag is inverted. If limit ad tracking is enabled the value is "0"; if tracking is
        // allowed it is "1".
        payload.put(FB_AD_TRACKING_PARAM, advertisingIdClientInfo.isLimitAdTrackingEnabled() ? "0" : "1");
        payload.put(HS_TYPE_PARAM, HS_TYPE_PARAM_VALUE);

        return payload;
    }

    @Override
    public String trackerType() {
        return HS_TYPE_PARAM_VALUE;
    }

    @Override
    public void setCustomerIdentifier(String customerIdentifier) {
        // Set on AppEventsLogger as a whole, so it applies to every logger, not only this
        // instance's.
        AppEventsLogger.setUserID(customerIdentifier);
    }

    /**
     * This and every override below have empty bodies, so these callbacks send nothing to
     * Facebook.
     */
    @Override
    public void didSelectVariantInExperiment(String experimentIdentifier, String variantIdentifier) {
    }

    @Override
    public void didSelectFallbackInExperiment(String experimentIdentifier) {
    }

    @Override
    public void startPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo, Map<String, String> properties) {
    }

    @Override
    public void stopPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceInfo) {
    }

    @Override
    public void setStorefront(Storefront storefront) {
    }

    @Override
    public void setVisitorId(String visitorId) {
    }

    @Override
    public void sendScreenView(String screenName) {
    }

    @Override
    public void applicationDidBecomeActive() {
    }

    @Override
    public void applicationWillBecomeInactive() {
    }

    @Override
    public void setCampaignTrackingParametersFor(String pathComponent) {
    }

    @Override
    public void sendCheckoutEvent(String name, String action, String label) {
    }

    @Override
    public void viewCheckoutShippingMethod() {
    }

    @Override
    public void viewCheckoutPaymentMethod() {
    }

    @Override
    public void viewCheckoutOverview() {
    }

    @Override
    public void viewCheckoutLoading() {
    }

    @Override
    public void viewSearch() {
    }

    @Override
    public void viewAccountMain() {
    }

    @Override
    public void viewAccountLogin() {
    }

    @Override
    public void viewAccountEdit() {
    }

    @Override
    public void viewAccountResetPassword() {
    }

    @Override
    public void viewAccountCreate() {
    }

    @Override
    public void viewAccountActivation() {
    }

    @Override
    public void viewAccountWebComponent(String componentName) {
    }

    @Override
    public void viewFavorites() {
    }

    @Override
    public void viewSettings() {
    }

    @Override
    public void viewContentPage(String path) {
    }

    @Override
    public void viewCategory(CatalogBrowsePage browsePage) {
    }

    @Override
    public void viewLookbooksOverview() {
    }

    @Override
    public void viewLookbook(int lookbookId, String title) {
    }

    @Override
    public void viewLook(int lookbookId, int lookId) {
    }

    @Override
    public void viewStorefronts() {
    }

    @Override
    public void viewOnboardingPageLoyalty() {
    }

    @Override
    public void viewContentExtension(String extensionName, String extensionIdentifier) {
    }

    @Override
    public void viewCheckoutAddress() {
    }

    @Override
    public void viewProductListAllProducts(String productListId) {
    }

    @Override
    public void viewCheckoutLogin() {
    }

    @Override
    public void viewCheckoutPickupPoints() {
    }

    @Override
    public void viewCheckoutPasswordRecovery() {
    }

    @Override
    public void eventRemoveProductFromCart(ProductCartItemLocalState productCartItemLocalState, Long quantity) {
    }

    @Override
    public void eventTappedNotifyMeButton(String sku, String name) {
    }

    @Override
    public void eventOpenedNotifyMePopover(String sku, String name) {
    }

    @Override
    public void eventNotifyMeRegistrationFailed() {
    }

    @Override
    public void eventNotifyMeRegistrationSucceeded() {
    }

    @Override
    public void eventTappedCancelledNotifyMeButton() {
    }

    @Override
    public void eventProceedToCheckout() {
    }

    @Override
    public void eventSearchResultsDisplayed(String queryString) {
    }

    @Override
    public void eventViewCart(Map<Integer, CartItemViewModel> cartItemViewModelMap, Checkout.CheckoutTotalsState totalsState) {
    }

    @Override
    public void eventCheckoutBegan(Checkout checkout, OrderList orderList, int productCount) {
    }

    @Override
    public void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData data) {
    }

    @Override
    public void eventCheckoutSucceeded(String checkoutIdentifier) {
    }

    @Override
    public void eventCheckoutFailed(String checkoutIdentifier, CheckoutCompletionReason checkoutCompletionReason) {
    }

    @Override
    public void eventCheckoutAbandoned() {
    }

    @Override
    public void eventCheckoutPaymentClosedByUser(String checkoutId) {
    }

    @Override
    public void eventCheckoutPaymentPresented(String checkoutId) {
    }

    @Override
    public void eventEnabledDeviceNotificationPermission() {
    }

    @Override
    public void eventOnboardingDismissButtonTapped() {
    }

    @Override
    public void eventNavigationBarCartButtonTapped() {
    }

    @Override
    public void eventNavigationBarBackButtonTapped() {
    }

    @Override
    public void eventHomeWallTileTapped(Tile tile) {
    }

    @Override
    public void eventAccountNotificationSwitchValueChanged(boolean notificationSwitchValue) {
    }

    @Override
    public void eventAccountMobileDataForVideoSwitchValueChanged(boolean loadVideoValue) {
    }

    @Override
    public void eventCustomerCardTapped() {
    }

    @Override
    public void eventCustomerCardOpen() {
    }

    @Override
    public void eventFilteringAndSortingPickerOpened() {
    }

    @Override
    public void eventFilteringAndSortingPickerClosed() {
    }

    @Override
    public void eventSortOrderSelected(String sortOrderName) {
    }

    @Override
    public void eventFilterValueChanged(String filterValueName, String filterValue) {
    }

    @Override
    public void eventFilteringAndSortingCleared() {
    }

    @Override
    public void eventFilteringAndSortingEnded() {
    }

    @Override
    public void eventPushNotificationOpened(Map<String, String> dataMap) {
    }

    @Override
    public void eventDeeplinkRequest(String requestSource, DeeplinkUri deeplinkUri) {
    }

    @Override
    public void eventUnrecognizedAppLink(String originalUri) {
    }

    @Override
    public void eventProductListViewAllButtonTapped() {
    }

    @Override
    public void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
    }

    @Override
    public void eventProductListProductTapped(Product product, HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
    }

    @Override
    public void eventAddedProductToFavorites(Product product) {
    }

    @Override
    public void eventRemovedProductFromFavorites(Product product) {
    }

    @Override
    public void eventMenuItemTapped(MenuItem menuItem) {
    }

    @Override
    public void eventSearchCategoriesMenuItemTapped(MenuItem menuItem) {
    }

    @Override
    public void eventPresentedPopoverOfPromotion(String placement, String identifier, String title) {
    }

    @Override
    public void eventPresentedPromotion(String placement, String identifier, String title) {
    }

    @Override
    public void eventCartUpdated(CartCoordinator cartCoordinator) {
    }

    @Override
    public void eventAccountActivateSubmitted() {
    }

    @Override
    public void eventAccountActivateFailed() {
    }

    @Override
    public void eventAccountActivateSucceeded() {
    }

    @Override
    public void eventAccountLoginSubmitted() {
    }

    @Override
    public void eventAccountLoginSucceeded() {
    }

    @Override
    public void eventAccountLoginFailed() {
    }

    @Override
    public void eventAccountLoginResetPasswordButtonTapped() {
    }

    @Override
    public void eventAccountLogoutButtonTapped() {
    }

    @Override
    public void eventAccountCreateAccountLoginButtonTapped() {
    }

    @Override
    public void eventAccountCreateAccountSubmitted() {
    }

    @Override
    public void eventAccountCreateAccountSucceeded() {
    }

    @Override
    public void eventAccountCreateAccountFailed() {
    }

    @Override
    public void eventAccountResetPasswordSubmitted() {
    }

    @Override
    public void eventAccountEditSaveTapped() {
    }

    @Override
    public void eventOnboardingPageLoyaltyJoinButtonTapped() {
    }

    @Override
    public void eventOnboardingPageLoyaltySkipButtonTapped() {
    }

    /**
     * A non-static inner class whose only effect is writing the outer class's static
     * advertisingIdClientInfo when a lookup succeeds.
     */
    private class AdvertisingIdFetcher extends AsyncTask<Context, Void, AdvertisingIdClient.Info> {

        @Override
        protected AdvertisingIdClient.Info doInBackground(Context... params) {
            // Only the first Context is read; requestAdvertisingIdIfNeeded always passes exactly
            // one.
            Context context = params[0];

            // This local shadows the outer static field, so doInBackground never writes shared
            // state from the background thread; the static field is set later in onPostExecute.
            AdvertisingIdClient.Info advertisingIdClientInfo = null;
            try {
                advertisingIdClientInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                // On any of the three failures, the message and stack trace go to stderr and null
                // is returned instead of throwing.
                System.err.println(e.getMessage());
                e.printStackTrace();
            }
            return advertisingIdClientInfo;
        }

        @Override
        protected void onPostExecute(AdvertisingIdClient.Info result) {
            // onPostExecute runs on the main thread. A null result leaves the static field as it
            // was, so after a failed fetch the checkout payload stays null until a later
            // instance's fetch succeeds.
            if (result != null) {
                advertisingIdClientInfo = result;
            }
        }
    }
}
