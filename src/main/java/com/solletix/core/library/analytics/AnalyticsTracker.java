/*
 * Declares the calls an analytics backend receives: setup values, screen views, performance
 * traces, experiment choices and user events. Analytics adds implementations to a
 * MulticastTracker, itself an AnalyticsTracker, so one call made through Analytics.tracker() is
 * passed on to each of them. Analytics drives the setup methods itself. It calls setStorefront
 * while building a tracker from storefront configuration, and it feeds
 * setCampaignTrackingParametersFor, setCustomerIdentifier and setVisitorId from subscriptions it
 * renews on each storefront change.
 */
package com.solletix.core.library.analytics;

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

import java.util.Map;

public interface AnalyticsTracker {
    /**
     * Analytics uses this value as the key into the customer id map, so it must match the keys
     * that map is built with.
     */
    String trackerType();

    /**
     * Supplies this tracker's share of a checkout request as string key-value pairs.
     */
    Map<String, String> payloadForCheckoutRequest();

    void sendScreenView(String screenName);

    /**
     * A trace is started with a TraceInfo plus extra attributes and stopped with a TraceInfo
     * alone, so the attributes can only be given at start.
     */
    void startPerformanceTrace(FirebasePerformanceHelper.TraceInfo payload, Map<String, String> attributes);

    void stopPerformanceTrace(FirebasePerformanceHelper.TraceInfo payload);

    /**
     * An experiment is reported either through the fallback method below or with one named
     * variant.
     */
    void didSelectFallbackInExperiment(String experimentName);
    void didSelectVariantInExperiment(String experimentName, String variantName);

    /**
     * Analytics calls this on each tracker built from a storefront's configuration, before adding
     * that tracker to the multicast tracker.
     */
    void setStorefront(Storefront storefront);

    /**
     * Receives the install referrer string each time the install referrer subscription emits.
     */
    void setCampaignTrackingParametersFor(String referrer);

    /**
     * When Analytics sets this, an empty string stands for "no id for this tracker type".
     */
    void setCustomerIdentifier(String customerIdentifier);

    void sendCheckoutEvent(String category, String action, String label);

// MARK: - Application Events
    void applicationDidBecomeActive();
    void applicationWillBecomeInactive();
    void applicationFinishedLoading();


//MARK: - View controller events
    void viewFavorites();
    /**
     * Analytics feeds this from the visitor id stream with repeats removed, so two calls in a row
     * from that stream carry different ids.
     */
    void setVisitorId(String visitorId);
    void viewSearch();
    void viewContentPage(String contentPageKey);
    void viewContentExtension(String contentExtensionKey, String contentExtensionIdentifier);
    void viewCategory(CatalogBrowsePage catalogBrowsePage);
    void viewProduct(Product product);
    void viewCheckoutAddress();
    void viewCheckoutPaymentMethod();
    void viewCheckoutShippingMethod();
    void viewCheckoutOverview();
    void viewCheckoutLogin();
    void viewCheckoutPasswordRecovery();
    void viewCheckoutLoading();
    void viewCheckoutPickupPoints();
    void viewLookbooksOverview();
    /**
     * Lookbooks are identified by an int id, and a look by its lookbook id plus its own id.
     */
    void viewLookbook(int lookbookId, String lookbookTitle);
    void viewLook(int lookbookId, int lookId);
    void viewStorefronts();
    void viewProductListAllProducts(String title);
    void viewSettings();
    void viewAccountMain();
    void viewAccountLogin();
    void viewAccountActivation();
    void viewAccountEdit();
    void viewAccountCreate();
    void viewAccountResetPassword();
    void viewAccountWebComponent(String title);
    void viewOnboardingPageLoyalty();

    //MARK: - Shopping cart events

    void eventViewCart(Map<Integer, CartItemViewModel> cartItemViewModelMap, Checkout.CheckoutTotalsState totals);

    /**
     * Quantity is a boxed Long, so the type allows null; an implementation that unboxes it must
     * allow for that.
     */
    void eventAddProductToCart(ProductCartItemLocalState productCartItemLocalState, Long quantity);
    void eventRemoveProductFromCart(ProductCartItemLocalState productCartItemLocalState, Long quantity);
    void eventUnrecognizedAppLink(String url);
    void eventHomeWallTileTapped(Tile tile);
    void eventCheckoutPaymentClosedByUser(String checkoutId);
    void eventCheckoutPaymentPresented(String checkoutId);
    void eventOnboardingDismissButtonTapped();
    void eventOnboardingPageLoyaltyJoinButtonTapped();
    void eventOnboardingPageLoyaltySkipButtonTapped();
    void eventSearchExecuteQuery(String term);
    void eventSearchResultsDisplayed(String term);
    void eventPushNotificationOpened(Map<String, String> payload);
    void eventCheckoutAbandoned();
    void eventProceedToCheckout();
    void eventProductListViewAllButtonTapped();
    /**
     * The tap and the list display take the same ProductListAnalyticsContext, so a tap can be tied
     * to the list it came from.
     */
    void eventProductListProductTapped(Product product, HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext);
    void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext);
    void eventAddedProductToFavorites(Product product);
    void eventRemovedProductFromFavorites(Product product);
    void eventNavigationBarBackButtonTapped();
    void eventNotifyMeRegistrationFailed();
    void eventNotifyMeRegistrationSucceeded();
    void eventOpenedNotifyMePopover(String sku, String name);
    void eventPresentedPopoverOfPromotion(String placement, String identifier, String title);
    void eventPresentedPromotion(String placement, String identifier, String title);
    void eventTappedCancelledNotifyMeButton();
    void eventTappedNotifyMeButton(String identifier, String name);
    void eventAccountCreateAccountFailed();
    void eventAccountCreateAccountLoginButtonTapped();
    void eventAccountCreateAccountSubmitted();
    void eventAccountCreateAccountSucceeded();
    void eventAccountEditSaveTapped();
    void eventAccountLoginFailed();
    void eventAccountLoginResetPasswordButtonTapped();
    void eventAccountLoginSubmitted();
    void eventAccountLoginSucceeded();
    void eventAccountLogoutButtonTapped();
    void eventAccountNotificationSwitchValueChanged(boolean switchValue);
    void eventAccountResetPasswordSubmitted();
    void eventAccountActivateFailed();
    void eventAccountActivateSubmitted();
    void eventAccountActivateSucceeded();
    void eventFilterValueChanged(String filterName, String filterValue);
    void eventSortOrderSelected(String sortOrderName);
    void eventEnabledDeviceNotificationPermission();
    void eventAccountMobileDataForVideoSwitchValueChanged(boolean switchValue);
    void eventFilteringAndSortingEnded();
    void eventFilteringAndSortingCleared();
    void eventFilteringAndSortingPickerClosed();
    void eventFilteringAndSortingPickerOpened();
    void eventCustomerCardOpen();
    void eventCustomerCardTapped();
    void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData checkoutCompletionPreferenceData);
    /**
     * Success and failure are both reported per checkout id; failure adds a
     * CheckoutCompletionReason.
     */
    void eventCheckoutSucceeded(String checkoutId);
    void eventDeeplinkRequest(String url, DeeplinkUri uri);
    void eventCheckoutFailed(String checkoutId, CheckoutCompletionReason reason);
    /**
     * Receives the whole CartCoordinator rather than a single item and quantity, as the add and
     * remove events do.
     */
    void eventCartUpdated(CartCoordinator cartCoordinator);
    void eventSearchCategoriesMenuItemTapped(MenuItem menuItem);
    void eventMenuItemTapped(MenuItem menuItem);
    void eventNavigationBarCartButtonTapped();
    /**
     * Unlike the other checkout events, this one gets the full Checkout, its OrderList and a
     * separate product count.
     */
    void eventCheckoutBegan(Checkout checkout, OrderList orders, int productCount);
}
