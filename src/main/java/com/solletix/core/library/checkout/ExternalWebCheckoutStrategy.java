/*
 * Drives the WebView for an external checkout page. getCheckoutRequest() replaces the WebView
 * cookies with the session handoff's cookies and builds a request for the handoff URL. Finished
 * page loads publish a NavigationItemSpec that feeds the title and button streams. Page-load,
 * close-button and dismissal-URL signals are pushed into BehaviorSubjects. run() must be called
 * exactly once before getStrategyEvents(): it merges those subjects with the base strategy's
 * events and stores the shared stream.
 */
package com.solletix.core.library.checkout;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solletix.core.R;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.library.resources.Resources;

import javax.inject.Inject;

import okhttp3.Request;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ExternalWebCheckoutStrategy
    extends WebCheckoutStrategy<ExternalWebCheckoutSession> {

  /**
   * Set to true on every page finish, but only the first value becomes a DoneLoading event in
   * run().
   */
  private final BehaviorSubject<Boolean> doneLoadingSubject = BehaviorSubject.create();
  /**
   * Receives Dismiss from the close button and from dismissal URLs. As a BehaviorSubject it
   * replays the last Dismiss to late subscribers.
   */
  private final BehaviorSubject<WebCheckoutStrategyEvent> dismissSubject = BehaviorSubject.create();
  /**
   * Holds the latest navigation spec, so title and button subscribers get the current state
   * immediately.
   */
  private BehaviorSubject<NavigationItemSpec> navigationItemSpecSubject = BehaviorSubject.create();
  /**
   * Null until run() is called. The null check is what enforces the single call and the call
   * order.
   */
  private Observable<WebCheckoutStrategyEvent> strategyEvents;

  @Inject
  public ExternalWebCheckoutStrategy(
      ApiService apiService,
      Endpoints endpoints,
      ApiUrlBuilder urlBuilder,
      Resources resources,
      Analytics analytics) {
    super(apiService, endpoints, urlBuilder, resources, analytics);
  }

  @Override
  public Observable<Request> getCheckoutRequest() {
    // Runs per session. The cookie jar is rewritten before the Request is built, so the WebView
    // loads the URL with exactly the handoff's cookies.
    return this
        .getSessions()
        .doOnNext(session -> {
          CookieManager cookieManager = CookieManager.getInstance();

          // Clears every existing cookie first, so cookies from an earlier session cannot mix with
          // this handoff.
          cookieManager.removeAllCookies(null);

          for (String cookie : session.handoff.cookies) {
            cookieManager.setCookie(session.handoff.url, cookie);
          }
          // Flushes so the newly set cookies are persisted before the request goes out.
          cookieManager.flush();
        })
        .map(session -> new Request.Builder().url(session.handoff.url).build());
  }

  @Override
  public Observable<String> getTitle() {
    // Title, right and left button streams all come from the same subject and update together
    // after each page finish.
    return this.navigationItemSpecSubject.map(v -> v.title.titleString);
  }

  @Override
  public Observable<NavigationItemSpec.RightButtonSpec> getRightButtonSpec() {
    return this.navigationItemSpecSubject.map(v -> v.right);
  }

  @Override
  public Observable<NavigationItemSpec.LeftButtonSpec> getLeftButtonSpec() {
    return this.navigationItemSpecSubject.map(v -> v.left);
  }

  @Override
  public void onPageStarted(WebView view, String url) {

  }

  @Override
  public void onPageFinished(WebView view, String url) {
    this.doneLoadingSubject.onNext(true);
    // A fresh spec per page: the back button only shows when the WebView has history, and the
    // close button is always shown and active.
    NavigationItemSpec navigationItemSpec = new NavigationItemSpec();
    navigationItemSpec.title.titleString = this.resources
        .getString(R.string.checkout_external_title);
    if (view.canGoBack()) {
      navigationItemSpec.left.showingBackButton = true;
    }

    navigationItemSpec.right.title = this.resources.getString(R.string.close_button_text);
    navigationItemSpec.right.showing = true;
    navigationItemSpec.right.active = true;

    this.navigationItemSpecSubject.onNext(navigationItemSpec);
  }

  @Override
  public boolean goBack(WebView view) {
    // Returns false when there is no history, so callers can fall back to their own back handling.
    if (view.canGoBack()) {
      view.goBack();
      return true;
    }

    return false;
  }

  @Override
  public boolean isPaymentOpenedInCheckoutBrowser() {
    return true;
  }

  @Override
  public void doLeftNavigationButtonClick(WebView view) {
    this.goBack(view);
  }

  @Override
  public void doRightNavigationButtonClick(WebView view) {
    // Close does not navigate; it only emits Dismiss for whoever listens to onDismissCheckout() or
    // the strategy events.
    this.dismissSubject.onNext(WebCheckoutStrategyEvent.Dismiss.INSTANCE);
  }

  @Override
  public Observable<Boolean> doneLoading() {
    return this.doneLoadingSubject;
  }

  @Override
  public Observable<Object> onDismissCheckout() {
    return this.dismissSubject.cast(Object.class);
  }

  @Override
  public Observable<WebCheckoutStrategyEvent> run(WebView webView,
      Observable<? extends WebCheckoutSession> sessions) {
    // Base events are limited to external sessions via ofType, so other session subtypes passed in
    // are ignored here.
    Observable<WebCheckoutStrategyEvent> webCheckoutStrategyEventObservable = super
        .run(webView, sessions.ofType(ExternalWebCheckoutSession.class));

    if (this.strategyEvents != null) {
      throw new IllegalStateException("run already called. May only be called once");
    }

    // share() lets the returned stream and getStrategyEvents() subscribers use one subscription to
    // the subjects. take(1) means only the first finished page yields DoneLoading.
    this.strategyEvents = Observable
        .merge(
            this.doneLoadingSubject
                .take(1)
                .map(v -> WebCheckoutStrategyEvent.DoneLoading.INSTANCE),
            this.dismissSubject)
        .share();

    return Observable
        .merge(
            webCheckoutStrategyEventObservable,
            this.strategyEvents);
  }

  @Override
  public Observable<WebCheckoutStrategyEvent> getStrategyEvents() {
    // Throws when called before run(), since the shared stream does not exist yet.
    if (this.strategyEvents == null) {
      throw new IllegalStateException("Must call run() before getStrategyEvents()");
    }
    return this.strategyEvents;
  }

  @Override
  protected boolean onCheckoutBrowserLoading(
      WebView view, String url, CheckoutConfiguration checkoutConfiguration) {
    // A URL that the configuration marks as dismissal emits Dismiss and returns true, so the base
    // handling is skipped for that URL. With a null configuration, loading always goes to the base
    // class.
    if (checkoutConfiguration != null
        && checkoutConfiguration.requestIndicatesDissmissal(Uri.parse(url))) {
      this.dismissSubject.onNext(WebCheckoutStrategyEvent.Dismiss.INSTANCE);
      return true;
    }

    return super.onCheckoutBrowserLoading(view, url, checkoutConfiguration);
  }
}
