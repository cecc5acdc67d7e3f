/*
 * Runs the launch sequence. App status, connectivity and a freshly fetched storefront are folded
 * into one preflight flag. Once that flag is true and an account token is available, the launch
 * intent or a deferred link is turned into a navigation request. nextState drives all of it: it
 * connects the replayed request stream and keeps preflight alive. It moves to a resolving state
 * carrying the last request, to a failed state on account or stream errors, or to a paused state.
 * IntentParseResult carries the outcome of link parsing between these steps.
 */
package com.solletix.core.library.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solletix.core.jsonmodels.Onboarding_timings;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.deeplinks.DeeplinkApiController;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.deeplinks.DeferredLinkClient;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Boxing;
import com.solletix.core.library.util.F;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.HSNonFatalException;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.OnboardNavigationRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.observables.ConnectableObservable;

public class LaunchState extends StateImpl {

    /**
     * Created by replay() and connected only inside nextState's Observable.using, so no launch
     * work starts until nextState is subscribed. The replay buffer lets the later last()
     * subscriber still see every request emitted after connect.
     */
    private final ConnectableObservable<NavigationRequest> navigationRequests;

    private final Observable<MainActivityState> nextState;

    /**
     * True only when the maintenance, version, connectivity and cache checks all pass.
     * navigationRequests, nextState and needsBackgroundProcesses share it through
     * replay(1).refCount().
     */
    private final Observable<Boolean> preflight;
    private final Preferences preferences;
    private final StoreConfiguration storeConfiguration;
    private final Scheduler mainThreadScheduler;

    private final DeeplinkApiController deeplinkApiController;

    private final CrashReporter crashReporter;

    private final Intent intent;

    private final AnalyticsTracker analyticsTracker;
    private final AccountManager accountManager;
    private final DeferredLinkClient deferredLinkClient;

    public LaunchState(
            final Observable<MainActivityState.Event> events,
            final Context context,
            final Preferences preferences,
            final DeveloperPreferences developerPreferences,
            final StoreConfiguration storeConfiguration,
            final Scheduler mainThreadScheduler,
            final MainActivityState.Machine machine,
            final AppStatusController appStatusController,
            final StorefrontApiController storefrontApiController,
            final DeeplinkApiController deeplinkApiController,
            final CacheController cacheController,
            final CrashReporter crashReporter,
            final Intent intent,
            final AnalyticsTracker analyticsTracker,
            final ExperimentManager experimentManager,
            final MainActivityState.LaunchParams launchParams,
            final AccountManager accountManager,
            final DeferredLinkClient deferredLinkClient
    ) {
        super(events, machine, launchParams);
        this.preferences = preferences;
        this.storeConfiguration = storeConfiguration;
        this.mainThreadScheduler = mainThreadScheduler;
        this.deeplinkApiController = deeplinkApiController;
        this.crashReporter = crashReporter;
        this.intent = intent;
        this.analyticsTracker = analyticsTracker;
        this.accountManager = accountManager;
        this.deferredLinkClient = deferredLinkClient;

        developerPreferences.notifyPreferencesChanged();

        // maintenanceOk and versionOk each subscribe to refreshingAppStatus on their own and read
        // different parts of the returned status.
        final Observable<Boolean> maintenanceOk =
                appStatusController
                        .refreshingAppStatus()
                        .map(status -> !status.maintenanceModeEnabled);

        // The update check is made against the installed version name from storeConfiguration.
        final Observable<Boolean> versionOk =
                appStatusController
                        .refreshingAppStatus()
                        .map(status -> !status.isUpdateRequired(storeConfiguration.getVersionName()));

        final Observable<Boolean> connectivityOk =
                appStatusController
                        .connectivityStatus(context);

        // defer postpones the storefront request until subscription, and delay(0) on
        // mainThreadScheduler moves its emission onto that scheduler. An exception thrown by
        // validate() inside the map becomes an error on this stream, which reaches preflight.
        // replay(1).refCount() lets preflight and cacheValidityOk share a single request.
        final Observable<Storefront> updateStorefront =
                Observable.defer(() -> storefrontApiController.unsafeUpdateStorefront())
                        .delay(0, TimeUnit.MILLISECONDS, mainThreadScheduler)
                        .map(storefront -> {
                            storefront.getConfiguration().validate();
                            return storefront;
                        })
                        .replay(1)
                        .refCount();

        // Emits true after manageCacheValidityOnLaunch has run for each storefront, so cache
        // handling finishes before preflight can become true.
        final Observable<Boolean> cacheValidityOk =
                updateStorefront
                        .map(storefront -> {
                            cacheController.manageCacheValidityOnLaunch(storefront);
                            return true;
                        });

        // combineLatest emits only after every source has emitted once, then again on each later
        // change. The storefront value only gates timing and is not part of the result. Example:
        // maintenance true, version true, connectivity false gives false. When connectivity later
        // turns true, a new true is emitted.
        this.preflight =
                Observable.combineLatest(
                        maintenanceOk,
                        versionOk,
                        connectivityOk,
                        updateStorefront,
                        cacheValidityOk,
                        (maintenanceIsOk, versionIsOk, connectivityIsOk, storefront, cacheIsValid) -> maintenanceIsOk & versionIsOk & connectivityIsOk & cacheIsValid)
                        .replay(1)
                        .refCount();

        // takeFirst waits for the first passing preflight, and take(1) keeps only the first token,
        // so link parsing starts once per subscription. The inner switchMap drops the handling of
        // an older parse result when deeplink(intent) emits a newer one.
        this.navigationRequests =
                this.preflight
                        .takeFirst(b -> b)
                        .flatMap(b -> accountManager.effectiveToken())
                        .take(1)
                        .switchMap(oAuthToken ->
                                deeplink(intent)
                                        .switchMap(parseResult -> {
                                            // Each parse kind maps to an observable of requests.
                                            // No deeplink gives the onboarding request when one is
                                            // due. A deeplink gives its own request after campaign
                                            // and deeplink analytics are recorded. An unrecognized
                                            // web URI gives an in-app browser request. The FAILURE
                                            // handler is null, and
                                            // Observable.just(HomeRequest.INSTANCE) is passed to
                                            // F.coalesce beside the selected result.
                                            return F.coalesce(parseResult.select(
                                                    () ->
                                                            F.optionalMap(
                                                                    startOnboardingIfNeeded(storeConfiguration),
                                                                    Observable::just
                                                            ),
                                                    (sourceUri, rawDeeplinkUri, deeplink) -> {
                                                        // Campaign parameters come from the raw deeplink
                                                        // URI, while the request event records the URI the
                                                        // app was opened with.
                                                        this.analyticsTracker.setCampaignTrackingParametersFor(rawDeeplinkUri.toString());

                                                        this.analyticsTracker.eventDeeplinkRequest(sourceUri.toString(), deeplink);
                                                        return F.optionalMap(deeplink, DeeplinkUri::getNavigationRequest);
                                                    },
                                                    (sourceUri) -> {
                                                        this.analyticsTracker.eventUnrecognizedAppLink(sourceUri.toString());
                                                        return F.optionalMap(
                                                                sourceUri,
                                                                uri -> Observable.just(
                                                                        InAppBrowserRequest.withDefaultSettings(uri.toString())
                                                                )
                                                        );

                                                    },
                                                    null
                                            ), Observable.just(HomeRequest.INSTANCE));
                                        })
                                        .filter(Objects::nonNull))
                        .onErrorResumeNext(e -> {
                            // An error anywhere before this point is reported and the stream
                            // completes without a request. nextState's last() then errors, and
                            // that branch never emits.
                            this.crashReporter.reportNonFatal(new HSNonFatalException("NavigationRequestException", e));
                            return Observable.empty();
                        })
                        .replay();

        // Observable.using connects navigationRequests when nextState is subscribed and
        // unsubscribes that connection when the subscriber leaves. The launch work therefore runs
        // only while nextState is observed.
        this.nextState =
                Observable.using(
                        navigationRequests::connect,
                        subscription -> {
                            // Every failure path leads to a failed state whose retry target is a
                            // new LaunchState for the same intent.
                            Func1<Throwable, LoadingFailedState> failureMapper =
                                    (e) -> machine.createFailedState(machine.createLaunchState(intent));

                            // The merge has four branches. Account errors become a failed state.
                            // Preflight contributes no items, but it keeps the shared preflight
                            // subscribed and forwards its errors. The last navigation request
                            // becomes a resolving state. A pause becomes a paused state that
                            // returns here. onErrorReturn turns any error in the merge into one
                            // failed state and ends the stream.
                            return Observable.merge(
                                    accountManager.errors()
                                            .map(failureMapper),

                                    this.preflight
                                            .ignoreElements()
                                            .cast(MainActivityState.class),

                                    this.navigationRequests
                                            .last()
                                            .onErrorResumeNext(e -> {
                                                // Reached when navigationRequests completes empty,
                                                // since last() errors on an empty stream. Returning
                                                // never() stops this branch from becoming the failed
                                                // state and leaves the other branches running.
                                                this.crashReporter.reportNonFatal(new HSNonFatalException("NextStateException", e));
                                                return Observable.never();
                                            })
                                            .map(navigationRequest -> machine.createLaunchNavigationResolvingState(navigationRequest, intent)),

                                    // Case for pause.
                                    events
                                            .ofType(MainActivityState.Event.OnPause.class)
                                            .map(e -> machine.createPausedState(this))
                            )
                                    .onErrorReturn(failureMapper);
                        },
                        Subscription::unsubscribe
                )
                        .doOnNext(next -> {
                            // Runs once for each emitted state. replay().refCount() shares this
                            // single upstream between nextState() and onLaunchDidFinish().
                            experimentManager.fetchActiveExperiments(false);
                        })
                        .replay().refCount();
    }

    @Override
    public Observable<NavigationRequest> navigationRequest() {
        // This state issues no navigation itself; its request is handed to the resolving state
        // built in nextState.
        return Observable.empty();
    }

    @Override
    public Observable<MainActivityState.FullscreenOverlayState> fullscreenOverlayState() {
        return machine.createDefaultLoadingFullScreenOverlayState();
    }

    @Override
    public Observable<MainActivityState> nextState() {
        // debounce forwards a state only after 300 ms pass without a newer one. Example: a
        // resolving state followed 100 ms later by a paused state yields only the paused state.
        return nextState
                .debounce(300, TimeUnit.MILLISECONDS, mainThreadScheduler);
    }

    @Override
    public Observable<? extends Boolean> onLaunchDidFinish() {
        // Reads the undebounced stream, so it reports true as soon as a resolving state is
        // produced; an error yields false.
        return this.nextState
                .filter(e -> e instanceof LaunchNavigationResolvingState)
                .map(e -> true)
                .take(1)
                .onErrorResumeNext(Observable.just(false));
    }

    @Override
    public Observable<Boolean> needsBackgroundProcesses() {
        // Emits each passing preflight value. Failing values are filtered out, and a preflight
        // error just ends the stream.
        return this.preflight.onErrorResumeNext(Observable.empty())
                .filter(b -> b);
    }

    @Override
    public MainActivityState getStateToRestore() {
        // Restoring relaunches from the same intent rather than reusing this instance.
        return machine.createRelaunchState(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * One shared result for every case where there is nothing to parse.
     */
    private static final IntentParseResult NO_DEEPLINK_RESULT =
            IntentParseResult.createNoDeeplink();

    /**
     * Returns parse results for the launch link. A null intent gives no deeplink. If deferred
     * links are unsupported, the intent's own action and data are parsed. Otherwise the deferred
     * link is parsed when present.
     */
    private Observable<IntentParseResult> deeplink(final Intent intent) {
        if (intent == null) {
            return Observable.just(NO_DEEPLINK_RESULT);
        }

        if (!storeConfiguration.buildSupportsDeferredLinks()) {
            return deeplink(intent.getAction(), intent.getData());
        }

        // BackpressureStrategy.LATEST governs the conversion of the RxJava 3 source into an RxJava
        // 1 observable. Waiting is capped at 10 seconds, and a timeout or error becomes an empty
        // Optional, so parsing falls back to the intent data.
        final Observable<Optional<Uri>> deferredLinkObservable =
                RxJavaInterop.toV1Observable(
                        deferredLinkClient.getDeferredLink(intent),
                        BackpressureStrategy.LATEST
                );

        // A deferred link takes precedence over the intent's own data
        return deferredLinkObservable
                .timeout(10L, TimeUnit.SECONDS, mainThreadScheduler)
                .onErrorReturn(t -> Optional.empty())
                .flatMap(dynamicLink -> {
                    if (dynamicLink.getValueOrNull() != null) {
                        // The deferred link is given ACTION_VIEW so it passes the action check in
                        // deeplink(action, uri).
                        return deeplink(Intent.ACTION_VIEW, dynamicLink.get());
                    }
                    return deeplink(intent.getAction(), intent.getData());
                });

    }

    /**
     * Only an ACTION_VIEW with a non-null URI that has a scheme is parsed; anything else counts as
     * no deeplink.
     */
    private Observable<IntentParseResult> deeplink(String action, Uri uri) {

        if (!(Objects.equals(action, Intent.ACTION_VIEW) && uri != null)) {
            return Observable.just(NO_DEEPLINK_RESULT);
        }

        if (uri.getScheme() == null) {
            return Observable.just(NO_DEEPLINK_RESULT);
        }

        // If we have a web uri, we must ask the api controller for a navigation request
        if (
            uri.getScheme().compareToIgnoreCase("http") == 0 ||
            uri.getScheme().compareToIgnoreCase("https") == 0
        ) {
            // The API result pair supplies the raw deeplink URI and the parsed DeeplinkUri. Any
            // error marks the URI as unrecognized, and the launch flow then opens it as an in-app
            // browser request.
            return deeplinkApiController.getDeeplinkForWebshopUri(uri)
                    .observeOn(mainThreadScheduler)
                    .map(t ->
                            IntentParseResult.createDeeplink(uri, t.first, t.second)
                    )
                    .onErrorReturn(
                            t -> IntentParseResult.createUnrecognizedWebshopUri(uri)
                    );
        }

        // Other deep-links can be handled immediately
        final DeeplinkUri parsedDeeplinkUri =
                DeeplinkUri.parse(uri);

        // An unparsable or rejected custom-scheme link becomes FAILURE, for which the launch flow
        // passes no handler to select.
        if (parsedDeeplinkUri == null || !isValidDeeplink(parsedDeeplinkUri)) {
            return Observable.just(IntentParseResult.createFailure());
        } else {
            // The source URI doubles as the raw deeplink URI here. observeOn delivers on
            // mainThreadScheduler, as the web branch does.
            return Observable
                    .just(
                            IntentParseResult.createDeeplink(uri, uri, parsedDeeplinkUri)
                    )
                    .observeOn(mainThreadScheduler);
        }
    }

    // URL content links are only valid when they share the web content base URL's registrable domain
    private boolean isValidDeeplink(DeeplinkUri uri) {
        // Only URL-type content extensions are checked; every other deeplink kind is accepted.
        if (uri instanceof DeeplinkUri.ContentExtension
                && ((DeeplinkUri.ContentExtension) uri).getType() == DeeplinkUri.ContentExtension.TYPE_URL) {
            String baseDomain = "";
            String urlDomain = "";

            String contentUrl = ((DeeplinkUri.ContentExtension) uri).getContent();
            if (storeConfiguration != null) {
                try {
                    // Both hosts are reduced to their registrable domain using OkHttp's public
                    // suffix data. For example, shop.example.com and cdn.example.com both give
                    // example.com and match. A malformed base or content URL rejects the link.
                    baseDomain = PublicSuffixDatabase.get().getEffectiveTldPlusOne(new URL(storeConfiguration.getWebContentBaseUrl()).getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return false;
                }
                try {
                    urlDomain = PublicSuffixDatabase.get().getEffectiveTldPlusOne(new URL(contentUrl).getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return baseDomain.equals(urlDomain);
        }
        return true;
    }

    /**
     * The onboarding flag is read as an int counted as set when above zero. The start counter
     * counts launches that did not return onboarding. The tooltip flag is reset on the launch with
     * count zero.
     */
    private static final String ONBOARDING_SHOWN_KEY = "key_onboarding_loyalty_shown";
    private static final String APP_STARTED_COUNT = "key_app_started_count";
    private static final String TOOLTIP_SHOWN_KEY = "should_show_tooltip";

    /**
     * Returns the onboarding request or null, and increments the start count only when onboarding
     * is not returned. Example with a loyalty threshold of 2 and onboarding not yet shown: counts
     * 0 and 1 return null and step to 1 and 2. At count 2 onboarding is returned and the count
     * stays at 2.
     */
    private NavigationRequest startOnboardingIfNeeded(final StoreConfiguration configuration) {
        if (!configuration.isLoyaltyFeatureEnabled()) {
            return null;
        }

        final Onboarding_timings onboarding_timings = configuration.getOnboardingTimings();

        if (onboarding_timings == null) {
            crashReporter.reportNonFatal(new IllegalArgumentException(
                    "Feature with onboarding enabled but Onboarding_timings is null. Not showing Onboarding"));
            return null;
        }

        final boolean isOnboardingShown = preferences.getInt(ONBOARDING_SHOWN_KEY, 0) > 0;
        final int startCount = preferences.getInt(APP_STARTED_COUNT, 0);

        if (startCount == 0) {
            preferences.putBoolean(TOOLTIP_SHOWN_KEY, false);
        }

        if (!isOnboardingShown && startCount >= Boxing.i(onboarding_timings.getLoyalty(), 0)) {
            return OnboardNavigationRequest.INSTANCE;
        }

        preferences.putInt(APP_STARTED_COUNT, startCount + 1);

        return null;
    }

    /**
     * Outcome of parsing a launch link. It holds the kind and, where that kind needs them, the URI
     * the app was opened with, the URI the deeplink was parsed from, and the parsed DeeplinkUri.
     * FAILURE and NO_DEEPLINK are shared instances with all URIs null.
     */
    public static class IntentParseResult {
        public final Kind kind;
        public final Uri sourceUri;
        public final Uri rawDeeplinkUri;
        public final DeeplinkUri deeplinkUri;

        public static final IntentParseResult FAILURE =
                new IntentParseResult(Kind.FAILURE, null, null, null);
        public static final IntentParseResult NO_DEEPLINK =
                new IntentParseResult(Kind.NO_DEEPLINK, null, null, null);


        public IntentParseResult(
                Kind kind,
                Uri sourceUri,
                Uri rawDeeplinkUri,
                DeeplinkUri deeplinkUri
        ) {
            this.kind = kind;
            this.sourceUri = sourceUri;
            this.rawDeeplinkUri = rawDeeplinkUri;
            this.deeplinkUri = deeplinkUri;
        }

        /**
         * Calls the handler matching kind, passing only the fields that kind fills; each handler
         * goes through F.optionalMap, even when it is null.
         */
        public <T> T select(
                Func0<T> onNoDeeplink,
                Func3<Uri, Uri, DeeplinkUri, T> onDeeplink,
                Func1<Uri, T> onUnrecognizedWebshopUri,
                Func0<T> onFailure) {
            switch (kind) {
                case NO_DEEPLINK:
                    return F.optionalMap(onNoDeeplink, Func0::call);
                case DEEPLINK:
                    return F.optionalMap(onDeeplink, e -> e.call(sourceUri, rawDeeplinkUri, deeplinkUri));
                case UNRECOGNIZED_WEBSHOP_URI:
                    return F.optionalMap(onUnrecognizedWebshopUri, e -> e.call(sourceUri));
                case FAILURE:
                    return F.optionalMap(onFailure, Func0::call);
            }

            // Reached only for a kind without a case above.
            return null;
        }

        public static IntentParseResult createDeeplink(Uri sourceUri, Uri rawDeeplinkUri, DeeplinkUri deeplinkUri) {
            return new IntentParseResult(Kind.DEEPLINK, sourceUri, rawDeeplinkUri, deeplinkUri);
        }

        public static IntentParseResult createUnrecognizedWebshopUri(Uri sourceUri) {
            return new IntentParseResult(Kind.UNRECOGNIZED_WEBSHOP_URI, sourceUri, null, null);
        }

        public static IntentParseResult createFailure() {
            return FAILURE;
        }

        public static IntentParseResult createNoDeeplink() {
            return NO_DEEPLINK;
        }

        public Kind getKind() {
            return kind;
        }

        public enum Kind {
            NO_DEEPLINK,
            DEEPLINK,
            UNRECOGNIZED_WEBSHOP_URI,
            FAILURE
        }
    }

}
