/*
 * Runs an account web page, order history or loyalty vouchers, inside a WebView and bridges it to
 * the app in both directions. setArguments chooses the title and page URL and must come before
 * bind. bind wires the runLoop and webStarts streams that the visibility, URL and navigation
 * observables read; before bind and after its Subscription is unsubscribed, those fields are null.
 * The page signals the app by navigating to hs-scheme URLs, which ComponentWebViewClient pushes
 * into eventUris and runLoop maps to WebComponentEvents. The app answers through
 * evaluateJavascript: an info call when the page reports ready, and tokenChanged calls for later
 * token updates.
 */
package com.solletix.core.viewmodels.accounts;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

public class AccountWebComponentViewModel implements FragmentViewModel {
    /**
     * Bundle keys shared by bundle() and the type() and deeplink() readers.
     */
    private static final String KEY_TYPE = "web_component_type_key";
    private static final String KEY_DEEPLINK = "web_component_deeplink_key"; // deeplink to present initially on start

    private final Resources resources;
    private final AccountManager accountManager;
    private final StorefrontApiController sfController;
    private final StoreConfiguration storeConfiguration;

    private final CrashReporter crashReporter;


    private String initialUrl;
    private String title;
    private String deeplink;

    /**
     * Marks strings holding one of the event names below; source retention means it only documents
     * and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface WebEvent {}
    /**
     * Event names the page sends as the host of an hs-scheme URL; runLoop switches on them.
     */
    private static final String EVENT_CLOSE = "close";
    private static final String EVENT_DONE = "done";
    private static final String EVENT_READY = "ready";
    private static final String EVENT_AUTHORIZATION_FAILED = "authorizationFailed";
    private static final String EVENT_FATAL_ERROR = "fatalError";
    private static final String EVENT_SCREEN_BRIGHTNESS = "screenBrightness";

    /**
     * runLoop and webStarts are shared through replay(1) and refCount, so all observers see the
     * same events and a late subscriber gets the latest one; both are assigned in bind.
     */
    private Observable<WebComponentEvent> runLoop;
    private Observable<String> webStarts; // current webview url start events
    private Observable<Object> toolbarBackClicks;

    /**
     * Held only while bound, so handleBackPressed can walk the page history.
     */
    private WebView webView;

    /**
     * Created in the constructor rather than in bind, so the WebViewClient can push into it at any
     * time. As a PublishSubject it drops URIs that arrive while runLoop has no subscriber.
     */
    PublishSubject<Uri> eventUris;

    @Inject
    AccountWebComponentViewModel(final Resources resources,
                                 final AccountManager accountManager,
                                 final StorefrontApiController sfController,
                                 final StoreConfiguration storeConfiguration,
                                 final CrashReporter crashReporter) {
        this.resources = resources;
        this.accountManager = accountManager;
        this.sfController = sfController;
        this.storeConfiguration = storeConfiguration;
        this.crashReporter = crashReporter;
        eventUris = PublishSubject.create();
    }


    // construction

    public static Bundle bundle(final String type, String deeplink) {
        // Either value may be null; setArguments rejects a null type.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_DEEPLINK, deeplink);
        return bundle;
    }

    public static String type(final Bundle bundle) {
        return F.optionalMap(bundle, b -> b.getString(KEY_TYPE));
    }

    public static String deeplink(final Bundle bundle) {
        return F.optionalMap(bundle, b -> b.getString(KEY_DEEPLINK));
    }


    // navigation

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // Two sources lead back. A toolbar click counts only when the WebView has no history left;
        // otherwise handleBackPressed goes back in the page as a side effect and swallows the
        // click. A close event from the page also leads back.
        return Observable.merge(
                toolbarBackClicks
                .filter(o -> !handleBackPressed()),
                runLoop.ofType(WebComponentEvent.Close.class)
        ).<NavigationRequest>map(o -> BackRequest.INSTANCE)
        .filter(r -> r != null);
    }


    // binding

    public Subscription bind(final WebView webView, final Observable<Object> toolbarBackClicks, final Observable<Object> reloads) {

        // Order matters: runLoop must exist before webStarts and jsCommand are built, because both
        // read it through getWebEvents().
        this.webView = webView;
        this.toolbarBackClicks = toolbarBackClicks;
        this.runLoop = runLoop(webView, accountManager.effectiveToken(), eventUris).replay(1).refCount();
        // Begins with the argument deeplink. Reloads before any fatal error are dropped by
        // withLatestFrom. Example: a fatal error carries deeplink X, then a reload makes webStarts
        // emit X, which resets the loading and error views and loads the initial URL again.
        this.webStarts = reloads
                .withLatestFrom(getWebEvents().ofType(WebComponentEvent.FatalError.class), (o, fatalError) -> fatalError.getDeeplink())
                .startWith(deeplink).replay(1).refCount(); // on reload, restart at the deeplink of the last fatal error

        // When the JavaScript library becomes ready, send the access token

        Observable<Object> jsCommand = getWebEvents().ofType(WebComponentEvent.Ready.class)
                .withLatestFrom(Observable.combineLatest(webStarts, accountManager.effectiveToken(), Tuple::create), (ready, tuple) -> tuple)
                .map(tuple -> {
                    // Each ready event sends info with the deeplink of the latest start and the
                    // latest token. A ready that arrives before both have emitted is dropped by
                    // withLatestFrom, so no info call is made for it.
                    webView.evaluateJavascript(infoJsCommand(tuple.first, tuple.second, sfController.getCurrentRawStorefront()), null);
                    return null;
                });

        // Unsubscribing the returned Subscription stops the JS commands and clears the WebView and
        // streams, so this view model no longer references the view; getters reading these fields
        // then see null.
        BooleanSubscription cleanup = BooleanSubscription.create(() -> {
            AccountWebComponentViewModel.this.webView = null;
            AccountWebComponentViewModel.this.toolbarBackClicks = null;
            AccountWebComponentViewModel.this.runLoop = null;
            AccountWebComponentViewModel.this.webStarts = null;
        });

        return Subscriptions.from(jsCommand.subscribe(), cleanup);
    }

    // ui

    public Observable<String> getTitle() {
        // Wraps the title as it is at call time; it is null before setArguments.
        return Observable.just(title);
    }

    public String getErrorTitle() {
        return resources.getString(R.string.web_component_error_title);
    }

    public String getErrorSubTitle() {
        return resources.getString(R.string.web_component_error_subtitle);
    }

    public String getErrorButtonText() {
        return resources.getString(R.string.web_component_error_button);
    }

    /**
     * The loading view shows without animation at each web start and hides with animation on
     * DoneLoading.
     */
    public Observable<Change<Boolean>> getLoadingVisibility() {
        return Observable.merge(
                getWebEvents()
                        .ofType(WebComponentEvent.DoneLoading.class)
                        .map(e -> new Change<>(false, true)),
                webStarts
                        .map(e -> new Change<>(true, false))
        );
    }

    public Observable<Change<Boolean>> getErrorVisibility() {
        // The error view is shown on a fatal error and hidden at each start, the initial one and
        // every reload.
        return animateSubsequent(
                Observable.merge(
                        getWebEvents()
                                .ofType(WebComponentEvent.FatalError.class)
                                .map(e -> true),
                        webStarts
                                .map(s -> false)
                )
        );
    }

    /**
     * Reemits all states as changes; only the first emitted state is marked as not animated,
     * every subsequent state is marked as animated.
     */
    private Observable<Change<Boolean>> animateSubsequent(final Observable<Boolean> states) {
        // WithIndex pairs each value with its position. Example: false, true, false gives false
        // not animated, then true animated, then false animated.
        return states
                .lift(new WithIndex<>())
                .map(_change -> new Change<>(_change.second, _change.first > 0));
    }

    /**
     * Returns null before bind and after cleanup.
     */
    Observable<WebComponentEvent> getWebEvents() {
        return runLoop;
    }

    private Observable<WebComponentEvent> runLoop(
            WebView webView,
            Observable<AccountManager.AccountIdWithToken> tokenChanges, PublishSubject<Uri> uris) {
        // Merges page events with token updates. Branches that only cause side effects return
        // null, which the final filter removes, so the stream carries just Ready, DoneLoading,
        // Close and FatalError.
        return Observable.merge(
                uris
                .map(uri -> {
                    @WebEvent String eventName = uri.getHost();
                    switch (eventName) {
                        case EVENT_READY : return WebComponentEvent.Ready.INSTANCE;
                        case EVENT_DONE : return WebComponentEvent.DoneLoading.INSTANCE;
                        case EVENT_CLOSE: return WebComponentEvent.Close.INSTANCE;
                        case EVENT_AUTHORIZATION_FAILED: {
                            // A refused token makes AccountManager fetch a fresh one; no event is
                            // emitted.
                            accountManager.forceTokenRefresh();
                            return null;
                        }
                        case EVENT_FATAL_ERROR: {
                            // The deeplink query parameter, possibly null, is kept so that a later
                            // reload can resume there.
                            String deeplink = uri.getQueryParameter("deeplink");
                            return new WebComponentEvent.FatalError(deeplink);
                        }
                        case EVENT_SCREEN_BRIGHTNESS: {
                            // ignored
                            return null;
                        }
                        default:
                            // Unknown names are reported without crashing and produce no event.
                            crashReporter.reportNonFatal(new IllegalArgumentException("Ignored unknown web event " + uri.toString()));
                            return null;
                    }
                }),
                tokenChanges
                        .skip(1) // token has been transferred via 'info' initially
                        .map(token -> {
                            // Later tokens are pushed into the page directly. This runs only while
                            // runLoop is subscribed, and only against the WebView given to bind.
                            webView.evaluateJavascript(tokenChangedJsCommand(token.token.accessToken), null);
                            return null;
                        })
        ).filter(v -> v != null); // filter nulls
    }

    public WebViewClient getWebViewClient() {
        // Returns a new client on each call; every client feeds the same eventUris subject.
        return new ComponentWebViewClient();
    }

    private class ComponentWebViewClient extends WebViewClient {
        private static final String EVENT_SCHEME = "hs";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Events arrive as navigations started by the page. Consuming them here keeps the page
            // in place while the event goes on to runLoop.
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equals(EVENT_SCHEME)) {
                eventUris.onNext(uri);
                return true; // don't load event url
            } else {
                return false; // let the web view load the url
            }
        }
    }

    // url loading

    public void setArguments(Bundle bundle) {
        // Builds the title and URL from the arguments. The type must be orders or vouchers; a
        // missing or other type throws IllegalArgumentException. The URL combines the environment
        // suffix, the merchant identifier and the type.
        String type = type(bundle);
        String deeplink = deeplink(bundle);
        if (type == null) throw new IllegalArgumentException("arguments does not contain a type");

        String title;
        switch (type) {
            case "orders": title = resources.getString(R.string.accounts_order_history); break;
            case "vouchers": title = resources.getString(R.string.accounts_loyalty_vouchers); break;
            default : throw new IllegalArgumentException("WebComponent type " + type + " unknown");
        }
        // Locale.US keeps the formatting independent of the device locale.
        String url = String.format(Locale.US, "https://loyalty%s.webcomponents.example/%s.html?%s",
                storeConfiguration.getLoyaltyWebComponentsEnvironment().getUrlSuffix(),
                storeConfiguration.getMerchantIdentifier(),
                type);
        setArguments(title, deeplink, url);
    }

    /**
     * Package-private overload that stores the values as given, with no validation.
     */
    void setArguments(String title, String deeplink, String initialUrl) {
        this.title = title;
        this.deeplink = deeplink;
        this.initialUrl = initialUrl;
    }

    public Observable<String> getUrlsToLoad() {
        // Every start, initial or reload, loads the same initial URL; the deeplink reaches the
        // page through the info call instead.
        return webStarts
                .map(s -> initialUrl);
    }

    /**
     * Returns true when the WebView handled the back press by going back in its history. Returns
     * false when unbound or already on the first page.
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    // JS helpers

    /**
     * Builds the JS call that passes store domain, deeplink, token, storefront and language to the web component.
     */
    private String infoJsCommand(final String deeplink, final AccountManager.AccountIdWithToken token, final JsonElement storefrontJson) {
        // The store domain is the host of the effective API endpoint.
        String storeDomain = HttpUrl.parse(storeConfiguration.getEffectiveApiEndpoint()).host();
        // Throws when no storefront is current, so no info call is made.
        if (storefrontJson == null) {
            throw new IllegalStateException("current storefront is null when setting checkout session");
        }
        JsonObject jsonObject = storefrontJson.getAsJsonObject();
        // The storefront JSON must contain identifier; its configuration is inserted as raw JSON,
        // unquoted.
        String storefrontId = jsonObject.get("identifier").getAsString();
        String storefrontConfiguration = GsonUtils.getGson().toJson(jsonObject.get("configuration"));
        // encoded as a JSON string literal so the deeplink can't break out of the JS call
        String url = (deeplink == null ? "null" : GsonUtils.getGson().toJson(deeplink));
        // Arguments in order: domain, the constant 1, deeplink or null, grant type, access token,
        // storefront id, configuration and language. String values sit inside single quotes, while
        // the deeplink relies on its JSON encoding.
        return String.format(Locale.US, "info('%s', %d, %s, '%s', '%s', '%s', %s, '%s')", storeDomain, 1, url, token.id.grantType(), token.token.accessToken, storefrontId, storefrontConfiguration, resources.getLanguage());
    }

    private String tokenChangedJsCommand(final String token) {
        // The token is inserted between single quotes exactly as given.
        return String.format(Locale.US, "tokenChanged('%s')", token);
    }


    // life cycle

    @Override
    public void onCreate(final Fragment fragment, Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

}
