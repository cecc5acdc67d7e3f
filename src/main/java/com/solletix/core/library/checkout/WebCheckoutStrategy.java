package com.solletix.core.library.checkout;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import okhttp3.Request;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Drives a checkout shown in a web view: what to load, the toolbar, and how the pages it visits
 * end the checkout. The sessions given to run() are kept, so every stream here follows the latest
 * one.
 */
public abstract class WebCheckoutStrategy<S extends WebCheckoutSession> {

  protected final ApiService apiService;
  protected final Endpoints endpoints;
  protected final ApiUrlBuilder urlBuilder;
  protected final Resources resources;
  protected final Analytics analytics;

  private final BehaviorSubject<S> sessions = BehaviorSubject.create();
  protected final PublishSubject<CheckoutCompletionReason> checkoutCompletionSubject = PublishSubject.create();
  protected final PublishSubject<Uri> openInAppBrowserSubject = PublishSubject.create();
  protected final PublishSubject<Uri> openPaymentSubject = PublishSubject.create();
  protected final PublishSubject<Object> reloadWebViewSubject = PublishSubject.create();

  public WebCheckoutStrategy(ApiService apiService, Endpoints endpoints, ApiUrlBuilder urlBuilder,
      Resources resources, Analytics analytics) {
    this.apiService = apiService;
    this.endpoints = endpoints;
    this.urlBuilder = urlBuilder;
    this.resources = resources;
    this.analytics = analytics;
  }

  public Observable<S> getSessions() {
    return sessions;
  }

  /**
   * While the result is subscribed, every session is handed to this strategy. The base emits no
   * events of its own; subclasses merge theirs in.
   */
  @SuppressWarnings("unchecked")
  public Observable<WebCheckoutStrategyEvent> run(WebView webView,
      Observable<? extends WebCheckoutSession> sessions) {
    return sessions
        .doOnNext(session -> this.sessions.onNext((S) session))
        .ignoreElements()
        .cast(WebCheckoutStrategyEvent.class);
  }

  public abstract Observable<WebCheckoutStrategyEvent> getStrategyEvents();

  public abstract Observable<Request> getCheckoutRequest();

  public abstract Observable<String> getTitle();

  public abstract Observable<NavigationItemSpec.LeftButtonSpec> getLeftButtonSpec();

  public abstract Observable<NavigationItemSpec.RightButtonSpec> getRightButtonSpec();

  public abstract void doLeftNavigationButtonClick(WebView view);

  public abstract void doRightNavigationButtonClick(WebView view);

  /**
   * Returns true when the web view went back a page.
   */
  public abstract boolean goBack(WebView view);

  public abstract boolean isPaymentOpenedInCheckoutBrowser();

  protected abstract Observable<Boolean> doneLoading();

  public void onPageStarted(WebView view, String url) {
  }

  public void onPageFinished(WebView view, String url) {
  }

  /**
   * Loading shows until the first page is done.
   */
  public Observable<Boolean> showLoading() {
    return doneLoading().map(done -> !done).startWith(true).distinctUntilChanged();
  }

  public Observable<CheckoutCompletionReason> onCheckoutCompletion() {
    return checkoutCompletionSubject;
  }

  public Observable<Uri> onOpenInAppBrowser() {
    return openInAppBrowserSubject;
  }

  public Observable<Uri> onOpenPayment() {
    return openPaymentSubject;
  }

  public Observable<Object> onReloadWebView() {
    return reloadWebViewSubject;
  }

  public Observable<Object> onDismissCheckout() {
    return Observable.never();
  }

  /**
   * One client per session, for the checkout web view.
   */
  public Observable<CheckoutWebViewClient> getCheckoutWebViewClient(StoreConfiguration storeConfiguration) {
    return sessions.map(session -> new CheckoutWebViewClient(this, session.getCheckoutConfiguration(), false));
  }

  /**
   * One client per session, for a payment page shown in the in-app browser: it only watches for
   * the end of the payment.
   */
  public Observable<WebViewClient> getPaymentWebViewClient() {
    return sessions.map(session -> new CheckoutWebViewClient(this, session.getCheckoutConfiguration(), true));
  }

  /**
   * A page that the configuration marks as the end of the payment completes the checkout and is
   * not loaded; returns true then. Any other page loads in the web view.
   */
  protected boolean onCheckoutBrowserLoading(WebView view, String url,
      CheckoutConfiguration checkoutConfiguration) {
    return handlePaymentOutcome(url, checkoutConfiguration);
  }

  private boolean handlePaymentOutcome(String url, CheckoutConfiguration checkoutConfiguration) {
    Boolean outcome = checkoutConfiguration == null ? null : checkoutConfiguration.paymentOutcome(Uri.parse(url));
    S session = sessions.getValue();
    if (outcome == null || session == null) {
      return false;
    }
    checkoutCompletionSubject.onNext(new CheckoutCompletionReason(
        outcome ? CheckoutCompletionReason.Type.PAYMENT_SUCCEEDED : CheckoutCompletionReason.Type.PAYMENT_FAILED,
        session.getAccountId()));
    return true;
  }

  /**
   * Hands the checkout page's navigation to its strategy. A payment client reports only the end
   * of the payment.
   */
  public static class CheckoutWebViewClient extends WebViewClient {
    private final WebCheckoutStrategy<?> strategy;
    private final CheckoutConfiguration checkoutConfiguration;
    private final boolean payment;

    CheckoutWebViewClient(WebCheckoutStrategy<?> strategy, CheckoutConfiguration checkoutConfiguration, boolean payment) {
      this.strategy = strategy;
      this.checkoutConfiguration = checkoutConfiguration;
      this.payment = payment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return payment
          ? strategy.handlePaymentOutcome(url, checkoutConfiguration)
          : strategy.onCheckoutBrowserLoading(view, url, checkoutConfiguration);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (!payment) {
        strategy.onPageStarted(view, url);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (!payment) {
        strategy.onPageFinished(view, url);
      }
    }
  }

  /**
   * Toolbar contents: a title, a left button that is a back arrow and/or a text, and a right
   * button.
   */
  public static class NavigationItemSpec {
    public final TitleSpec title = new TitleSpec();
    public final LeftButtonSpec left = new LeftButtonSpec();
    public final RightButtonSpec right = new RightButtonSpec();

    public static class TitleSpec {
      public String titleString;
    }

    public static class LeftButtonSpec {
      public boolean showingBackButton;
      public boolean showingTextualButton;
      public String textualButtonTitle;
    }

    public static class RightButtonSpec {
      public String title;
      public boolean showing;
      public boolean active;
      public boolean bold;
    }
  }
}
