/*
 * Drives the shop's own checkout in a web view through the WebCheckoutStrategy contract. For each
 * session passed in through run(), getCheckoutRequest() fetches the page request. A failed fetch
 * is reported as non-fatal and becomes a dismiss. Three behavior subjects carry state from the web
 * view callbacks to the UI: onPageFinished marks loading done and publishes a toolbar spec, from
 * which the title and button streams are mapped, and the close button pushes a dismiss. run() may
 * be called only once and must come before getStrategyEvents().
 */
package com.solletix.core.library.checkout;

import android.webkit.WebView;

import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Request;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

/**
 * Web checkout of the shop's own checkout pages: the page to load comes from the webcheckout
 * endpoint. A failed request is reported and closes the checkout. The back button shows while the
 * web view has history; the right button closes.
 */
public class InternalWebCheckoutStrategy extends WebCheckoutStrategy<WebCheckoutSession> {

  private final CrashReporter crashReporter;
  private final Scheduler mainThreadScheduler;
  /**
   * Replays its latest value, so a late subscriber still learns that a page has finished. It only
   * ever receives true.
   */
  private final BehaviorSubject<Boolean> doneLoadingSubject = BehaviorSubject.create();
  /**
   * Fed both by a failed checkout request and by the right button.
   */
  private final BehaviorSubject<Object> dismissSubject = BehaviorSubject.create();
  /**
   * The title and button streams emit nothing until the first page finishes, then replay the
   * latest spec.
   */
  private final BehaviorSubject<NavigationItemSpec> navigationItemSpecSubject = BehaviorSubject.create();
  /**
   * Stays null until run(), and so also serves as the guard against a second call.
   */
  private Observable<WebCheckoutStrategyEvent> strategyEvents;

  @Inject
  public InternalWebCheckoutStrategy(
      ApiService apiService,
      Endpoints endpoints,
      ApiUrlBuilder urlBuilder,
      Resources resources,
      Analytics analytics,
      SecurePreferences securePreferences,
      CrashReporter crashReporter,
      StorefrontApiController storefrontApiController,
      AccountManager accountManager,
      @Named("mainThread") Scheduler mainThreadScheduler) {
    super(apiService, endpoints, urlBuilder, resources, analytics);
    this.crashReporter = crashReporter;
    this.mainThreadScheduler = mainThreadScheduler;
  }

  @Override
  public Observable<Request> getCheckoutRequest() {
    // switchMap unsubscribes from the previous session's request when a newer session arrives, so
    // only the latest session's request is delivered.
    return getSessions().switchMap(session -> apiService.session.getInternalCheckoutRequest()
        .observeOn(mainThreadScheduler)
        .onErrorResumeNext(throwable -> {
          crashReporter.reportNonFatal(throwable);
          dismissSubject.onNext(WebCheckoutStrategyEvent.Dismiss.INSTANCE);
          return Observable.empty();
        }));
  }

  @Override
  public Observable<WebCheckoutStrategyEvent> run(WebView webView,
      Observable<? extends WebCheckoutSession> sessions) {
    if (strategyEvents != null) {
      throw new IllegalStateException("run already called. May only be called once");
    }
    // take(1) makes DoneLoading fire for the first finished page only. share() lets the returned
    // stream and getStrategyEvents() use one subscription to the subjects.
    strategyEvents = Observable.merge(
        doneLoadingSubject.take(1).map(v -> WebCheckoutStrategyEvent.DoneLoading.INSTANCE),
        dismissSubject.map(v -> WebCheckoutStrategyEvent.Dismiss.INSTANCE))
        .share();
    // The base run() adds no events, but it forwards the sessions. Subscribing to this result
    // therefore also feeds getSessions() and, through it, getCheckoutRequest().
    return Observable.merge(super.run(webView, sessions), strategyEvents);
  }

  @Override
  public Observable<WebCheckoutStrategyEvent> getStrategyEvents() {
    if (strategyEvents == null) {
      throw new IllegalStateException("Must call run() before getStrategyEvents()");
    }
    return strategyEvents;
  }

  @Override
  public Observable<String> getTitle() {
    return navigationItemSpecSubject.map(v -> v.title.titleString);
  }

  @Override
  public Observable<NavigationItemSpec.LeftButtonSpec> getLeftButtonSpec() {
    return navigationItemSpecSubject.map(v -> v.left);
  }

  @Override
  public Observable<NavigationItemSpec.RightButtonSpec> getRightButtonSpec() {
    return navigationItemSpecSubject.map(v -> v.right);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    doneLoadingSubject.onNext(true);
    // A new spec is built on each call rather than changing the one already emitted.
    NavigationItemSpec spec = new NavigationItemSpec();
    spec.title.titleString = resources.getString(R.string.checkout_button_text);
    // Read again after every finished page, so the back arrow shows once the web view has history
    // and hides again at its start.
    spec.left.showingBackButton = view.canGoBack();
    spec.right.title = resources.getString(R.string.close_button_text);
    spec.right.showing = true;
    spec.right.active = true;
    navigationItemSpecSubject.onNext(spec);
  }

  @Override
  public boolean goBack(WebView view) {
    // Returning false tells the caller there was no history to go back to.
    if (view.canGoBack()) {
      view.goBack();
      return true;
    }
    return false;
  }

  @Override
  public void doLeftNavigationButtonClick(WebView view) {
    // The result is dropped; at the start of history the left button does nothing.
    goBack(view);
  }

  @Override
  public void doRightNavigationButtonClick(WebView view) {
    dismissSubject.onNext(WebCheckoutStrategyEvent.Dismiss.INSTANCE);
  }

  @Override
  public boolean isPaymentOpenedInCheckoutBrowser() {
    return true;
  }

  @Override
  public Observable<Boolean> doneLoading() {
    // showLoading() in the base class maps each true from here to false after its initial true.
    return doneLoadingSubject;
  }

  @Override
  public Observable<Object> onDismissCheckout() {
    // Replaces the base class's never(), so dismisses from a failed request and from the close
    // button reach the caller.
    return dismissSubject;
  }
}
