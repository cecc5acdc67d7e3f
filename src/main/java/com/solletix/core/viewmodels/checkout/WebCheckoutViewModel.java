/*
 * Runs the web checkout screen: it resolves a cart from the saved bundle, obtains a checkout
 * strategy and a restartable session stream, and exposes the streams the fragment binds for web
 * content, loading, the in-app browser, the completion screen and navigation. The session is a
 * replay(1) connectable stream that starts only when bind connects it. Bind also records the web
 * view and the child view models' streams, and the in-app browser streams read that record when
 * they are built, so they must be requested after bind. Navigation requests from the completion
 * and browser view models are split by type: BackRequests hide screens or restart the session,
 * while other requests reach navigationRequests. When no cart can be resolved, the strategy is
 * null and the session only errors.
 */
package com.solletix.core.viewmodels.checkout;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.solletix.core.R;
import com.solletix.core.fragments.InAppBrowserFragment;
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.CheckoutCompletionReason;
import com.solletix.core.library.checkout.WebCheckoutInitiator;
import com.solletix.core.library.checkout.WebCheckoutSession;
import com.solletix.core.library.checkout.WebCheckoutStrategy;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;
import com.solletix.core.viewmodels.InAppBrowserViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.Request;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

/**
 * View model representing the web checkout screen.
 */
public class WebCheckoutViewModel implements FragmentViewModel {

    /**
     * Bundle keys written by bundle() and read back by the constructor; both sides must use the
     * same constants.
     */
    static final String VERSION_HASH_KEY = "version_hash";
    static final String CART_IDENTIFIER_KEY = "cart_identifier";

    private final WebCheckoutStrategy<? extends WebCheckoutSession> strategy;
    /**
     * session swallows errors by ending empty, for consumers that only need values; unsafeSession
     * keeps the error so navigationRequests can show a failure dialog.
     */
    private final Observable<? extends WebCheckoutSession> session;
    private final ConnectableObservable<? extends WebCheckoutSession> unsafeSession;
    private final AnalyticsTracker analyticsTracker;
    private final Scheduler mainThreadScheduler;
    private Resources resources;
    private final CrashReporter crashReporter;
    private final StoreConfiguration storeConfiguration;
    /**
     * Set in bind and cleared when that binding is unsubscribed; toolbar clicks pass whichever web
     * view is current at click time.
     */
    private WebView webView;

    public final WebCheckoutToolbarViewModel toolbarViewModel;

    /**
     * Holds the latest completion view model stream; switchOnNext subscribers move to each new
     * stream that bind pushes, and they see nothing until the first push.
     */
    private BehaviorSubject<Observable<CheckoutCompletionViewModel>> completionViewModelSubject;
    /**
     * Null until bind runs and again after it is unbound; the in-app browser request streams read
     * it at the moment they are built.
     */
    private Observable<InAppBrowserViewModel> inAppBrowserViewModel;

    /**
     * Factory for the {@link WebCheckoutViewModel}.
     */
    public static class Factory {
        private final WebCheckoutInitiator.Factory initiatorFactory;
        private final CartCoordinator.Factory cartCoordinatorFactory;
        private final WebCheckoutToolbarViewModel.Factory toolbarViewModelFactory;
        private final Resources resources;
        private final AnalyticsTracker analyticsTracker;
        private final Scheduler mainThreadScheduler;
        private final CrashReporter crashReporter;
        private final StoreConfiguration storeConfiguration;

        @Inject
        public Factory(WebCheckoutInitiator.Factory initiatorFactory,
                CartCoordinator.Factory cartCoordinatorFactory,
                WebCheckoutToolbarViewModel.Factory toolbarViewModelFactory,
                Resources resources,
                AnalyticsTracker analyticsTracker,
                @Named("mainThread") Scheduler mainThreadScheduler,
                CrashReporter crashReporter,
                StoreConfiguration storeConfiguration) {
            this.initiatorFactory = initiatorFactory;
            this.cartCoordinatorFactory = cartCoordinatorFactory;
            this.toolbarViewModelFactory = toolbarViewModelFactory;
            this.resources = resources;
            this.analyticsTracker = analyticsTracker;
            this.mainThreadScheduler = mainThreadScheduler;
            this.crashReporter = crashReporter;
            this.storeConfiguration = storeConfiguration;
        }

        /**
         * savedState is required, because the constructor reads the cart keys from it without a
         * null check.
         */
        public WebCheckoutViewModel create(Bundle savedState) {
            return new WebCheckoutViewModel(
                    initiatorFactory,
                    cartCoordinatorFactory,
                    toolbarViewModelFactory,
                    resources,
                    analyticsTracker,
                    mainThreadScheduler,
                    crashReporter,
                    storeConfiguration,
                    savedState
            );
        }
    }

    /**
     * Builds the arguments the constructor expects; for example, bundle(42, id) stores 42 under
     * version_hash and id under cart_identifier.
     */
    public static Bundle bundle(int cartVersionHash, String cartIdentifier) {
        Bundle args = new Bundle();
        args.putInt(VERSION_HASH_KEY, cartVersionHash);
        args.putString(CART_IDENTIFIER_KEY, cartIdentifier);
        return args;
    }

    public WebCheckoutViewModel(WebCheckoutInitiator.Factory initiatorFactory,
                                CartCoordinator.Factory cartCoordinatorFactory,
                                WebCheckoutToolbarViewModel.Factory toolbarViewModelFactory,
                                Resources resources,
                                AnalyticsTracker analyticsTracker,
                                Scheduler mainThreadScheduler,
                                CrashReporter crashReporter,
                                StoreConfiguration storeConfiguration,
                                Bundle savedInstanceState) {
        this.resources = resources;
        this.analyticsTracker = analyticsTracker;
        this.mainThreadScheduler = mainThreadScheduler;
        this.crashReporter = crashReporter;
        this.storeConfiguration = storeConfiguration;

        // Bundle.getInt yields 0 when the key is absent, so a bundle without a version hash still
        // proceeds with hash 0.
        int cartVersionHash = savedInstanceState.getInt(VERSION_HASH_KEY);
        completionViewModelSubject = BehaviorSubject.create();

        WebCheckoutStrategy<? extends WebCheckoutSession> strategy;
        // Shared failure source for both paths where no cart can be resolved; it errors as soon as
        // it is subscribed.
        Observable<? extends WebCheckoutSession> nullSession = Observable.error(new IllegalStateException("Could not initialize checkout"));
        Observable<? extends WebCheckoutSession> session;
        ConnectableObservable<? extends WebCheckoutSession> unsafeSession;
        String cartIdentifier = savedInstanceState.getString(CART_IDENTIFIER_KEY);
        // A missing identifier and an unknown cart take the same path: no strategy, and a session
        // that only errors.
        if (cartIdentifier != null) {
            CartCoordinator cartCoordinator = cartCoordinatorFactory.create(cartIdentifier);
            if (cartCoordinator != null) {
                WebCheckoutInitiator initiator = initiatorFactory.create(cartCoordinator, cartVersionHash);
                strategy = initiator.getStrategy();
                // replay(1) makes a connectable stream that caches the newest session for late
                // subscribers; no session is requested until bind calls connect.
                unsafeSession = createSessionObservable(initiator)
                        .replay(1);
                // Consumers of session see an error as plain completion; the error itself reaches
                // only unsafeSession subscribers.
                session = unsafeSession
                        .onErrorResumeNext(Observable.empty());
            } else {
                strategy = null;
                // These are separate publish() wrappers, and only unsafeSession is connected in
                // bind, so only its subscribers receive the error.
                session = nullSession.publish();
                unsafeSession = nullSession.publish();
            }
        } else {
            strategy = null;
            session = nullSession.publish();
            unsafeSession = nullSession.publish();
        }
        this.strategy = strategy;
        this.session = session;
        this.unsafeSession = unsafeSession;
        // The toolbar gets the same strategy, possibly null, and keeps this reference for click
        // handling.
        this.toolbarViewModel = toolbarViewModelFactory.create(this, strategy);
    }

    // Restarts the web checkout when a failed session's completion VM
    // is prompting the view to go back.
    private <S extends WebCheckoutSession> Observable<S> createSessionObservable(WebCheckoutInitiator<S> initiator) {
        // startWith(null) requests the first session immediately. Each later BackRequest from a
        // failure completion view model subscribes to initiator.sessions() again. switchMap drops
        // the earlier session subscription when the new one starts.
        return onRestartRequired()
                .startWith((Object)null)
                .switchMap(ignored -> initiator.sessions());
    }

    public Subscription bind(WebView webView,
                             Observable<InAppBrowserViewModel> inAppBrowserViewModel,
                             Observable<CheckoutCompletionViewModel> completionViewModel) {
        this.webView = webView;

        // replay(1).refCount() lets the several streams built from this field share one upstream
        // subscription and gives the latest browser view model to streams that subscribe later.
        this.inAppBrowserViewModel = inAppBrowserViewModel
                .replay(1).refCount();

        // Pushing a new stream makes every switchOnNext subscriber in
        // onCheckoutCompletionDismissed follow the newly bound completion view model.
        this.completionViewModelSubject.onNext(completionViewModel.replay(1).refCount());

        // strategy.run subscribes to session before connect starts the upstream, so it sees the
        // first session as it is emitted.
        Subscription first = strategy.run(webView, session).subscribe();
        // Connecting requests the first session through startWith(null) and keeps listening for
        // restart requests.
        Subscription second = unsafeSession.connect();

        return Subscriptions.from(second, first, Subscriptions.create(() -> {
            this.webView = null;
            this.inAppBrowserViewModel = null;
            // just(null) stops forwarding from the old completion view model, because
            // onCheckoutCompletionDismissed maps a null view model to an empty stream.
            this.completionViewModelSubject.onNext(Observable.just(null));
        }));
    }

    public Observable<Request> getCheckoutRequest() {
        // Results are delivered on the main-thread scheduler so subscribers can load them into the
        // web view.
        return strategy
                .getCheckoutRequest()
                .observeOn(mainThreadScheduler);
    }

    public Observable<WebCheckoutStrategy.CheckoutWebViewClient> getWebViewClient() {
        return strategy.getCheckoutWebViewClient(storeConfiguration);
    }

    public Observable<Change<Boolean>> getShowLoading() {
        // Emits Change(true, false) first so loading starts shown, then wraps each strategy value
        // as Change(value, true); a strategy emitting false then true yields Change(true, false),
        // Change(false, true), Change(true, true).
        return Observable.concat(
                Observable.just(new Change<Boolean>(true, false)),
                strategy.showLoading().map(shouldShowLoading -> new Change<>(shouldShowLoading, true))
        );
    }

    /**
     * Emits open requests for plain links and for the payment page. It also emits null items on
     * two events: any navigation request from a completion view model, or a BackRequest from a
     * browser whose settings lack confirmExit.
     */
    public Observable<InAppBrowserRequest> onShowInAppBrowser() {
        // The two opening sources are throttled together, so events at 0 ms, 300 ms and 1200 ms
        // let only the first and third through. Only the payment settings carry confirm-exit
        // strings and the PAYMENT type, which getInAppBrowserWebViewClient checks. This must be
        // called after bind, because the browser branch reads inAppBrowserViewModel.
        return Observable.merge(
                Observable.merge(
                    strategy.onOpenInAppBrowser()
                            .map(url -> new InAppBrowserViewModel.Settings(
                                    url.toString(),
                                    true,
                                    null,
                                    true,
                                    false,
                                    -1,
                                    -1,
                                    -1,
                                    InAppBrowserViewModel.Settings.DEFAULT))
                            .map(settings -> new InAppBrowserRequest(settings)),
                    strategy.onOpenPayment()
                            .map(url -> new InAppBrowserViewModel.Settings(
                                    url.toString(),
                                    true,
                                    null,
                                    false,
                                    true,
                                    R.string.checkout_payment_browser_confirm_exit_title,
                                    R.string.checkout_payment_browser_confirm_exit_message,
                                    R.string.checkout_payment_browser_confirm_exit_action,
                                    InAppBrowserViewModel.Settings.PAYMENT))
                            .map(settings -> new InAppBrowserRequest(settings))
            )
            .throttleFirst(1, TimeUnit.SECONDS, mainThreadScheduler),
                    onCheckoutCompletionDismissed(reason -> true).map(viewModel -> null),
                    inAppBrowserNavigationRequests(settings -> !settings.confirmExit)
                            .filter(request -> request instanceof BackRequest)
                            .map(viewModel -> null));
    }

    /**
     * switchMap drops the previous browser's requests whenever a new browser view model arrives; a
     * null view model or a failing predicate yields nothing until the next one arrives.
     */
    private Observable<NavigationRequest> inAppBrowserNavigationRequests(Func1<InAppBrowserViewModel.Settings, Boolean> settingsPredicate) {
        return inAppBrowserViewModel
                .switchMap(viewModel -> viewModel != null && settingsPredicate.call(viewModel.getSettings())
                        ? viewModel.navigationRequests() : Observable.empty());
    }

    public Observable<Object> onReloadWebView() {
        return strategy.onReloadWebView();
    }

    public Observable<CheckoutCompletionReason> onShowCheckoutCompletion() {
        // Completion reasons come from the strategy and from back presses in a confirm-exit
        // browser, which count as CANCELLED. Both are throttled to one per second, and
        // EXTERNAL_PAYMENT is filtered out here because navigationRequests turns it into a
        // HomeRequest. A null item follows each BackRequest from the completion view model.
        return Observable.merge(
                Observable.merge(
                        strategy.onCheckoutCompletion(),
                        inAppBrowserNavigationRequests(settings -> settings.confirmExit)
                                .filter(request -> request instanceof BackRequest)
                                .withLatestFrom(session, (request, session) -> {
                                    // Uses the account id of the latest session; a back press
                                    // before any session has been emitted is dropped by
                                    // withLatestFrom.
                                    return new CheckoutCompletionReason(
                                            CheckoutCompletionReason.Type.CANCELLED,
                                            session.getAccountId()
                                    );
                                })
                )
                        .throttleFirst(1, TimeUnit.SECONDS, mainThreadScheduler)
                        .filter(reason -> reason.type != CheckoutCompletionReason.Type.EXTERNAL_PAYMENT),
                onCheckoutCompletionDismissed(reason -> true)
                        .filter(request -> request instanceof BackRequest)
                        .map(request -> null));
    }

    public Observable<Object> onEmptyCart() {
        // Only reasons for which indicatesSuccess is true pass, and they are cast to Object so
        // callers need no reason type.
        return strategy
                .onCheckoutCompletion()
                .filter(CheckoutCompletionReason::indicatesSuccess)
                .cast(Object.class);
    }

    private Observable<NavigationRequest> onCheckoutCompletionDismissed(Func1<CheckoutCompletionReason, Boolean> shouldDismissForReason) {
        // switchOnNext follows the completion stream that bind pushed last, and switchMap forwards
        // only the current view model's requests; a null view model or a reason that fails the
        // predicate contributes nothing.
        return Observable.switchOnNext(completionViewModelSubject)
                .switchMap(completionViewModel -> completionViewModel != null
                        && shouldDismissForReason.call(completionViewModel.getReason())
                        ? completionViewModel.navigationRequests() : Observable.empty());

    }

    private Observable<IntentNavigationRequest> checkoutCompletionIntentNavigationRequests() {
        // Intent requests from the completion view model pass for every reason; navigationRequests
        // merges them separately from the other completion requests.
        return onCheckoutCompletionDismissed(reason -> true).ofType(IntentNavigationRequest.class);
    }

    private Observable<Object> onRestartRequired() {
        // A BackRequest from a completion view model whose reason indicates failure becomes the
        // restart signal that createSessionObservable listens to.
        return onCheckoutCompletionDismissed(CheckoutCompletionReason::indicatesFailure).ofType(BackRequest.class).cast(Object.class);
    }

    @Override
    public Observable<NavigationRequest> navigationRequests() {
        // A dismiss from the strategy becomes a BackRequest, a failed session becomes a
        // confirmation dialog followed by a BackRequest, and an EXTERNAL_PAYMENT completion
        // becomes a HomeRequest. From the completion view model, BackRequests are left to the
        // restart and hide streams and the rest pass; from the browser, every request except
        // BackRequest passes. This must be called after bind.
        return Observable.merge(
                strategy.onDismissCheckout().map(ignored -> BackRequest.INSTANCE),
                unsafeSession.ofType(NavigationRequest.class).onErrorResumeNext(throwable ->
                    Observable.just(
                        new ConfirmationDialogRequest(new ConfirmationDialogViewModel.Settings(
                                R.string.checkout_loading_failure_dialog_title,
                                R.string.checkout_loading_failure_dialog_message,
                                ConfirmationDialogViewModel.Settings.NO_TEXT,
                                R.string.close_button_text,
                                true
                        )),
                        BackRequest.INSTANCE)),
                strategy.onCheckoutCompletion()
                        .filter(reason -> reason.type == CheckoutCompletionReason.Type.EXTERNAL_PAYMENT)
                        .map(ignored -> HomeRequest.INSTANCE),
                onCheckoutCompletionDismissed(reason -> true).filter(request -> !(request instanceof BackRequest)
                        && !(request instanceof IntentNavigationRequest)),
                checkoutCompletionIntentNavigationRequests(),
                inAppBrowserNavigationRequests(settings -> true).filter(request -> !(request instanceof BackRequest))
        );
    }

    public boolean onInterceptBackPressed(WebView webView,
                                          CheckoutCompletionFragment checkoutCompletionFragment,
                                          InAppBrowserFragment inAppBrowserFragment) {
        // Precedence is the completion screen, then the in-app browser, then the web view history;
        // the first one that consumes the press wins.
        if (checkoutCompletionFragment != null && checkoutCompletionFragment.onInterceptBackPressed()) {
            return true;
        } else if (inAppBrowserFragment != null && inAppBrowserFragment.onInterceptBackPressed()) {
            return true;
        } else {
            // session is composed with Placeholder.nullInstance() and read with a blocking
            // first(), which waits on the calling thread for one value; goBack runs only when that
            // value is non-null.
            return session.compose(Placeholder.nullInstance()).toBlocking().first() != null
                    && strategy.goBack(webView);
        }
    }

    /**
     * The lifecycle hooks are empty; streams start in bind and stop when its subscription is
     * unsubscribed.
     */
    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public Resources getResources() {
        return resources;
    }

    public Subscription bindLeftNavigationButtonClick(Observable<Object> clicks) {
        // withLatestFrom drops clicks until a session has been emitted; the session value only
        // gates the click, and the strategy acts on the web view that is current at click time.
        return clicks
                .withLatestFrom(session, (ignored, session) -> session)
                .subscribe(session -> strategy.doLeftNavigationButtonClick(webView));
    }

    public Subscription bindRightNavigationButtonClick(Observable<Object> clicks) {
        return clicks
                .withLatestFrom(session, (ignored, session) -> session)
                .subscribe(session -> strategy.doRightNavigationButtonClick(webView));
    }

    public Observable<WebViewClient> getInAppBrowserWebViewClient(InAppBrowserFragment inAppBrowserFragment) {
        // Null browser view models are skipped, and switchMap replaces the client whenever the
        // fragment's view model changes.
        return inAppBrowserFragment.getFragmentViewModel()
                .filter(viewModel -> viewModel != null)
                .switchMap(viewModel -> {
                    // Payment browsers get the strategy's client; every other type gets a plain
                    // WebViewClient.
                    if (viewModel.getSettings().type == InAppBrowserViewModel.Settings.PAYMENT) {
                        return strategy.getPaymentWebViewClient();
                    } else {
                        return Observable.just(new WebViewClient());
                    }
                });
    }
}
