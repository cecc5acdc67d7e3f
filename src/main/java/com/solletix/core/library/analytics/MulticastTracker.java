/*
 * Fans each AnalyticsTracker call out to a list of registered trackers, so callers use one tracker
 * while several receive every event. Each forwarding method wraps its call and arguments in an
 * Action1 and hands it to broadcast. broadcast either runs that action on every registered tracker
 * in registration order or, while buffering is on, appends it to a queue. flushEvents turns
 * buffering off and replays the queue in recorded order to the trackers registered at flush time,
 * so trackers added during buffering still get the earlier events. Flushing while not buffering
 * does nothing.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Implements AnalyticsTracker itself, so it can stand wherever a single tracker is expected,
 * including as a member of another MulticastTracker.
 */
public class MulticastTracker implements AnalyticsTracker {

    /**
     * Holds trackers in the order they were added, which is the order each event reaches them;
     * duplicates are allowed, so a tracker added twice receives every event twice.
     */
    private final List<AnalyticsTracker> trackers = new ArrayList<>();
    /**
     * Deferred calls recorded while buffering. Each lambda keeps references to its arguments, so a
     * mutable argument reaches trackers in whatever state it has when the flush happens.
     */
    private final List<Action1<AnalyticsTracker>> events = new ArrayList<>();

    /**
     * False after the no-argument constructor; while true, broadcast queues actions instead of
     * dispatching them.
     */
    private boolean buffering;

    public MulticastTracker() { }

    /**
     * Passing true starts in buffering mode, so events raised before any tracker is added are held
     * until flushEvents; passing false leaves the instance as the no-argument constructor would.
     */
    public MulticastTracker(boolean buffering) {
        if(buffering) {
            bufferEvents();
        }
    }

    /**
     * Idempotent: a second call while already buffering returns early and leaves queued events in
     * place.
     */
    public void bufferEvents() {
        if(buffering) {
            return;
        }
        buffering = true;
    }

    /**
     * Example: with trackers A and B registered and viewSearch then viewSettings queued, the
     * replay runs A.viewSearch, B.viewSearch, A.viewSettings, B.viewSettings, so each event
     * reaches all trackers before the next one.
     */
    public void flushEvents() {
        if(!buffering) {
            return;
        }

        // Must be cleared before the loop. broadcast checks this flag, and if it were still true
        // each replayed action would be appended to the list being iterated, which makes the
        // ArrayList iterator throw ConcurrentModificationException.
        buffering = false;
        for(Action1<AnalyticsTracker> event : events) {
            broadcast(event);
        }
        // Empties the queue so a later buffer-and-flush cycle does not replay these events a
        // second time.
        events.clear();
    }

    /**
     * No null or duplicate check. The new tracker receives the next dispatched event and also any
     * events still queued, because those are replayed to the list as it stands at flush time.
     */
    public void addTracker(AnalyticsTracker tracker) {
        trackers.add(tracker);
    }

    /**
     * Each tracker is called in turn on the calling thread; an exception thrown by one tracker
     * propagates out of this method, and the trackers after it do not receive that event.
     */
    private void broadcast(Action1<AnalyticsTracker> action) {
        if(buffering) {
            events.add(action);
            return;
        }

        for (AnalyticsTracker tracker : trackers) {
            action.call(tracker);
        }
    }

    /**
     * Returns a read-only view backed by the live list, so it reflects later addTracker and
     * clearTrackers calls; trying to modify it throws UnsupportedOperationException.
     */
    public List<AnalyticsTracker> getTrackers() {
        return Collections.unmodifiableList(trackers);
    }

    /**
     * The parameter shadows the field, hence this.trackers. removeAll drops every occurrence equal
     * to any listed tracker, duplicates included, and ignores entries that were never registered.
     */
    public void clearTrackers(List<AnalyticsTracker> trackers) {
        this.trackers.removeAll(trackers);
    }

    @Override public void applicationFinishedLoading() {
        // A method reference like this one is the Action1 that calls the same no-argument method
        // on whichever tracker broadcast passes in.
        broadcast(AnalyticsTracker::applicationFinishedLoading);
    }

    @Override public void applicationDidBecomeActive() {
        broadcast(AnalyticsTracker::applicationDidBecomeActive);
    }

    @Override public void viewOnboardingPageLoyalty() {
        broadcast(AnalyticsTracker::viewOnboardingPageLoyalty);
    }

    @Override public void applicationWillBecomeInactive() {
        broadcast(AnalyticsTracker::applicationWillBecomeInactive);
    }

    @Override public void setCustomerIdentifier(String customerId) {
    }

    @Override public void viewCategory(CatalogBrowsePage browsePage) {
        // The lambda captures the browsePage reference, so every tracker, now or at flush,
        // receives the same object.
        broadcast(t -> t.viewCategory(browsePage));
    }

    @Override public void viewProduct(Product product) {
        broadcast(t -> t.viewProduct(product));
    }

    @Override public void viewAccountMain() {
        broadcast(AnalyticsTracker::viewAccountMain);
    }

    @Override public void viewAccountCreate() {
        broadcast(AnalyticsTracker::viewAccountCreate);
    }

    @Override public void viewAccountLogin() {
        broadcast(AnalyticsTracker::viewAccountLogin);
    }

    @Override public void viewAccountResetPassword() {
        broadcast(AnalyticsTracker::viewAccountResetPassword);
    }

    @Override public void viewAccountActivation() {
        broadcast(AnalyticsTracker::viewAccountActivation);
    }

    @Override public void viewAccountEdit() {
        broadcast(AnalyticsTracker::viewAccountEdit);
    }

    @Override
    public void viewContentExtension(String contentType, String contentId) {
        // Both strings are captured at call time; because strings are immutable, a deferred
        // delivery carries the same values.
        broadcast(t -> t.viewContentExtension(contentType, contentId));
    }

    @Override
    public void viewContentPage(String contentId) {
        broadcast(t -> t.viewContentPage(contentId));
    }

    @Override public void viewAccountWebComponent(String path) {
        broadcast(t -> t.viewAccountWebComponent(path));
    }

    @Override public void eventOnboardingDismissButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingDismissButtonTapped);
    }

    @Override public void eventOnboardingPageLoyaltyJoinButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageLoyaltyJoinButtonTapped);
    }

    @Override public void eventOnboardingPageLoyaltySkipButtonTapped() {
        broadcast(AnalyticsTracker::eventOnboardingPageLoyaltySkipButtonTapped);
    }

    @Override public void viewSearch() {
        broadcast(AnalyticsTracker::viewSearch);
    }

    @Override public void viewSettings() {
        broadcast(AnalyticsTracker::viewSettings);
    }

    @Override public void eventFilteringAndSortingPickerOpened() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingPickerOpened);
    }

    @Override public void eventFilteringAndSortingPickerClosed() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingPickerClosed);
    }

    @Override public void eventFilteringAndSortingCleared() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingCleared);
    }

    @Override public void eventFilteringAndSortingEnded() {
        broadcast(AnalyticsTracker::eventFilteringAndSortingEnded);
    }

    @Override public void eventFilterValueChanged(String typeVariant, String value) {
        // The filter type and value are forwarded together in one action, so no tracker can see
        // one without the other.
        broadcast(t -> t.eventFilterValueChanged(typeVariant, value));
    }

    @Override public void eventNavigationBarBackButtonTapped() {
        broadcast(AnalyticsTracker::eventNavigationBarBackButtonTapped);
    }

    @Override public void eventNavigationBarCartButtonTapped() {
        broadcast(AnalyticsTracker::eventNavigationBarCartButtonTapped);
    }

    @Override public void eventMenuItemTapped(MenuItem item) {
        broadcast(t -> t.eventMenuItemTapped(item));
    }

    @Override
    public void eventSearchCategoriesMenuItemTapped(MenuItem item) {
        broadcast(t -> t.eventSearchCategoriesMenuItemTapped(item));
    }

    @Override public void eventSearchExecuteQuery(String query) {
        broadcast(t -> t.eventSearchExecuteQuery(query));
    }

    @Override public void eventSearchResultsDisplayed(String query) {
        broadcast(t -> t.eventSearchResultsDisplayed(query));
    }

    @Override public void eventViewCart(Map<Integer, CartItemViewModel> cartItemViewModels, Checkout.CheckoutTotalsState checkoutTotalsState) {
        // The map is passed by reference. If the caller changes it before a buffered flush,
        // trackers see the changed contents, not those present when the cart was viewed.
        broadcast(t -> t.eventViewCart(cartItemViewModels, checkoutTotalsState));
    }

    /**
     * quantity is a boxed Long and may be null. It is passed through unchanged.
     */
    @Override public void eventAddProductToCart(ProductCartItemLocalState product, Long quantity) {
        broadcast(t -> t.eventAddProductToCart(product, quantity));
    }

    @Override public void eventRemoveProductFromCart(ProductCartItemLocalState product, Long quantity) {
        broadcast(t -> t.eventRemoveProductFromCart(product, quantity));
    }

    @Override public void eventAccountLogoutButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountLogoutButtonTapped);
    }

    @Override public void eventAccountCreateAccountSubmitted() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountSubmitted);
    }

    @Override public void eventAccountCreateAccountSucceeded() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountSucceeded);
    }

    @Override public void eventAccountCreateAccountFailed() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountFailed);
    }

    @Override public void eventAccountCreateAccountLoginButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountCreateAccountLoginButtonTapped);
    }

    @Override public void eventAccountLoginSubmitted() {
        broadcast(AnalyticsTracker::eventAccountLoginSubmitted);
    }

    @Override public void eventAccountLoginSucceeded() {
        broadcast(AnalyticsTracker::eventAccountLoginSucceeded);
    }

    @Override public void eventAccountLoginFailed() {
        broadcast(AnalyticsTracker::eventAccountLoginFailed);
    }

    @Override public void eventAccountLoginResetPasswordButtonTapped() {
        broadcast(AnalyticsTracker::eventAccountLoginResetPasswordButtonTapped);
    }

    @Override public void eventAccountEditSaveTapped() {
        broadcast(AnalyticsTracker::eventAccountEditSaveTapped);
    }

    @Override public void eventAccountResetPasswordSubmitted() {
        broadcast(AnalyticsTracker::eventAccountResetPasswordSubmitted);
    }

    @Override public void eventCustomerCardTapped() {
        broadcast(AnalyticsTracker::eventCustomerCardTapped);
    }

    @Override public void eventCustomerCardOpen() {
        broadcast(AnalyticsTracker::eventCustomerCardOpen);
    }

    @Override public void eventAccountActivateSubmitted() {
        broadcast(AnalyticsTracker::eventAccountActivateSubmitted);
    }

    @Override public void eventAccountActivateSucceeded() {
        broadcast(AnalyticsTracker::eventAccountActivateSucceeded);
    }

    @Override public void eventAccountActivateFailed() {
        broadcast(AnalyticsTracker::eventAccountActivateFailed);
    }

    @Override public void eventPushNotificationOpened(Map<String, String> details) {
        // details is shared by reference among all trackers, so a change one tracker makes to this
        // map is visible to the trackers called after it.
        broadcast(t -> t.eventPushNotificationOpened(details));
    }

    @Override public void eventAccountNotificationSwitchValueChanged(boolean isOn) {
        // The boolean is captured by value, so the switch state recorded is the one at call time
        // even when delivery waits for a flush.
        broadcast(t -> t.eventAccountNotificationSwitchValueChanged(isOn));
    }

    @Override public void eventAccountMobileDataForVideoSwitchValueChanged(boolean isOn) {
        broadcast(t -> t.eventAccountMobileDataForVideoSwitchValueChanged(isOn));
    }

    @Override public void eventDeeplinkRequest(String url, DeeplinkUri uri) {
        // The raw url and the parsed DeeplinkUri travel in one action, so trackers always get both
        // for the same request.
        broadcast(t -> t.eventDeeplinkRequest(url, uri));
    }

    @Override public void eventUnrecognizedAppLink(String link) {
        broadcast(t -> t.eventUnrecognizedAppLink(link));
    }

    @Override
    public void setCampaignTrackingParametersFor(String url) {
        // Queued in order with the other events, so while buffering, campaign parameters set here
        // reach trackers after earlier events and before later ones, as they would without
        // buffering.
        broadcast(t -> t.setCampaignTrackingParametersFor(url));
    }

    @Override
    public void eventHomeWallTileTapped(Tile tile) {
        broadcast(t -> t.eventHomeWallTileTapped(tile));
    }

    @Override public void viewCheckoutLoading() {
        broadcast(AnalyticsTracker::viewCheckoutLoading);
    }

    @Override public void viewCheckoutLogin() {
        broadcast(AnalyticsTracker::viewCheckoutLogin);
    }

    @Override public void viewCheckoutOverview() {
        broadcast(AnalyticsTracker::viewCheckoutOverview);
    }

    @Override public void viewCheckoutPasswordRecovery() {
        broadcast(AnalyticsTracker::viewCheckoutPasswordRecovery);
    }

    @Override public void viewCheckoutAddress() {
        broadcast(AnalyticsTracker::viewCheckoutAddress);
    }

    @Override public void viewCheckoutShippingMethod() {
        broadcast(AnalyticsTracker::viewCheckoutShippingMethod);
    }

    @Override public void viewCheckoutPaymentMethod() {
        broadcast(AnalyticsTracker::viewCheckoutPaymentMethod);
    }

    @Override
    public void viewCheckoutPickupPoints() {
        broadcast(AnalyticsTracker::viewCheckoutPickupPoints);
    }

    @Override public void sendScreenView(String screenName) {
        // Screen names are forwarded untouched; any mapping to a tracker-specific screen is left
        // to each receiving tracker.
        broadcast(t -> t.sendScreenView(screenName));
    }

    @Override public void sendCheckoutEvent(String category, String action, String label) {
        // All three strings are passed in the same positions to every tracker, so category, action
        // and label keep their order.
        broadcast(t -> t.sendCheckoutEvent(category, action, label));
    }

    @Override
    public void eventProceedToCheckout() {
        broadcast(AnalyticsTracker::eventProceedToCheckout);
    }

    @Override
    public void eventCheckoutBegan(Checkout checkout, OrderList orderList, int productCount) {
        // productCount is an int, so its value is fixed when this is called. checkout and
        // orderList are held by reference.
        broadcast(t -> t.eventCheckoutBegan(checkout, orderList, productCount));
    }

    @Override
    public void eventCheckoutPaymentPresented(String checkoutOrderId) {
        broadcast(t -> t.eventCheckoutPaymentPresented(checkoutOrderId));
    }

    @Override
    public void eventCheckoutPaymentClosedByUser(String checkoutOrderId) {
        broadcast(t -> t.eventCheckoutPaymentClosedByUser(checkoutOrderId));
    }

    @Override
    public void eventCheckoutSucceeded(String checkoutId) {
        broadcast(t -> t.eventCheckoutSucceeded(checkoutId));
    }

    @Override
    public void eventCheckoutAbandoned() {
        broadcast(AnalyticsTracker::eventCheckoutAbandoned);
    }

    @Override
    public void eventCheckoutFailed(String checkoutId, CheckoutCompletionReason checkoutCompletionReason) {
        // Forwards the checkout id together with the completion reason, so each tracker gets both
        // values from the same call.
        broadcast(t -> t.eventCheckoutFailed(checkoutId, checkoutCompletionReason));
    }

    @Override
    public void eventCheckoutTransactionCompleted(CheckoutCompletionPreferences.CheckoutCompletionPreferenceData checkoutPreferenceData) {
        // The preference data object is shared by reference among all trackers rather than given
        // to each one separately.
        broadcast(t -> t.eventCheckoutTransactionCompleted(checkoutPreferenceData));
    }

    @Override public void didSelectVariantInExperiment(String name, String variantName) {
        broadcast(t -> t.didSelectVariantInExperiment(name, variantName));
    }

    @Override public void didSelectFallbackInExperiment(String name) {
        broadcast(t -> t.didSelectFallbackInExperiment(name));
    }

    @Override
    public void eventCartUpdated(CartCoordinator cartCoordinator) {
        broadcast(t -> t.eventCartUpdated(cartCoordinator));
    }

    @Override
    public String trackerType() {
        return null;
    }

    @Override
    public void setStorefront(Storefront storefront) {
        // Like every other call here, a storefront change is queued while buffering, so trackers
        // learn of it only at flush, after any events raised before it.
        broadcast(t -> t.setStorefront(storefront));
    }

    @Override public Map<String, String> payloadForCheckoutRequest() {
        return null;
    }

    @Override public void setVisitorId(String visitorId) {
        // The visitor id is delivered through the same queue, so while buffering it reaches
        // trackers in the order it was set relative to other events.
        broadcast(t -> t.setVisitorId(visitorId));
    }

    @Override public void eventAddedProductToFavorites(Product product) {
        broadcast(t -> t.eventAddedProductToFavorites(product));
    }

    @Override public void eventRemovedProductFromFavorites(Product product) {
        broadcast(t -> t.eventRemovedProductFromFavorites(product));
    }

    @Override public void eventSortOrderSelected(String sortOrder) {
        broadcast(t -> t.eventSortOrderSelected(sortOrder));
    }

    @Override
    public void viewProductListAllProducts(String listName) {
        broadcast(t -> t.viewProductListAllProducts(listName));
    }

    @Override
    public void eventDidDisplayProductList(HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
        // The same analytics context object goes to every tracker, so fields any tracker reads
        // come from one shared instance.
        broadcast(t -> t.eventDidDisplayProductList(productListAnalyticsContext));
    }

    @Override
    public void eventProductListViewAllButtonTapped() {
        broadcast(AnalyticsTracker::eventProductListViewAllButtonTapped);
    }

    @Override
    public void eventProductListProductTapped(Product product, HorizontalProductListViewModel.ProductListAnalyticsContext productListAnalyticsContext) {
        broadcast(t -> t.eventProductListProductTapped(product, productListAnalyticsContext));
    }

    @Override public void startPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceName, Map<String, String> attributes) {
        // While buffering, start and stop calls are both queued and replayed in order at flush, so
        // any timing a tracker takes then covers the replay, not the span between the original
        // calls.
        broadcast(t -> t.startPerformanceTrace(traceName, attributes));
    }

    @Override public void stopPerformanceTrace(FirebasePerformanceHelper.TraceInfo traceName) {
        broadcast(t -> t.stopPerformanceTrace(traceName));
    }

    @Override
    public void viewLookbook(int lookbookId, String title) {
        // lookbookId is a primitive, so it keeps the value it had at call time even if delivery is
        // deferred.
        broadcast(t -> t.viewLookbook(lookbookId, title));
    }

    @Override
    public void viewLookbooksOverview() {
        broadcast(AnalyticsTracker::viewLookbooksOverview);
    }

    @Override
    public void viewLook(int lookbookId, int lookId) {
        // Both ids are ints captured by value and forwarded in the same order, lookbook first then
        // look.
        broadcast(t -> t.viewLook(lookbookId, lookId));
    }

    @Override
    public void viewFavorites() {
        broadcast(AnalyticsTracker::viewFavorites);
    }

    @Override
    public void viewStorefronts() {
        broadcast(AnalyticsTracker::viewStorefronts);
    }

    @Override
    public void eventOpenedNotifyMePopover(String sku, String name) {
        // sku and name are forwarded as a pair in the same order the caller gave them.
        broadcast(t -> t.eventOpenedNotifyMePopover(sku, name));
    }

    @Override
    public void eventTappedNotifyMeButton(String sku, String name) {
        broadcast(t -> t.eventTappedNotifyMeButton(sku, name));
    }

    @Override
    public void eventNotifyMeRegistrationSucceeded() {
        broadcast(AnalyticsTracker::eventNotifyMeRegistrationSucceeded);
    }

    @Override
    public void eventNotifyMeRegistrationFailed() {
        broadcast(AnalyticsTracker::eventNotifyMeRegistrationFailed);
    }

    @Override
    public void eventTappedCancelledNotifyMeButton() {
        broadcast(AnalyticsTracker::eventTappedCancelledNotifyMeButton);
    }

    @Override
    public void eventEnabledDeviceNotificationPermission() {
        broadcast(AnalyticsTracker::eventEnabledDeviceNotificationPermission);
    }

    @Override
    public void eventPresentedPromotion(String placement, String identifier, String title) {
        // The placement, identifier and title are delivered together, so each tracker records one
        // promotion from one call.
        broadcast(t -> t.eventPresentedPromotion(placement, identifier, title));
    }

    @Override
    public void eventPresentedPopoverOfPromotion(String placement, String identifier, String title) {
        // Mirrors eventPresentedPromotion with the same three arguments, routed to the
        // popover-specific method on each tracker.
        broadcast(t -> t.eventPresentedPopoverOfPromotion(placement, identifier, title));
    }
}
