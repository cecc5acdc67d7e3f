/*
 * Defines the main activity's launch flow as a chain of states driven by lifecycle and launch
 * events. Machine builds each concrete state and gives every one of them the same event subject,
 * so an event passed to emit() reaches whichever state is listening at that moment. run() follows
 * each state's first nextState() emission to the next state and flattens the chain into one
 * stream. start() must be called before state() returns anything, and onRestoreInstanceState()
 * must come before start() for a restored state to be used. The nested value types carry the
 * events, the developer-settings snapshot each state is created with, and the fullscreen overlay
 * to show.
 */
package com.solletix.core.library.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.deeplinks.DeeplinkApiController;
import com.solletix.core.library.deeplinks.DeferredLinkClient;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;

import java.util.Objects;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.observables.ConnectableObservable;
import rx.subjects.PublishSubject;

/**
 * Basic implementation of a state machine.
 * <p>
 * Consumers should start the {@link Machine} using {@link Machine#start()}.
 * <p>
 * Events are propagated to {@link #nextState()} calls, so new instances MUST provide support for them.
 */
public interface MainActivityState {
    /**
     * Owns the dependencies the states need and the single event subject, creates each state on
     * demand, and holds the replayed state stream once started.
     */
    class Machine {
        /**
         * Bundle key under which onSaveInstanceState stores the class name of the state to
         * restore; onRestoreInstanceState reads it back.
         */
        public static final String KEY_RESTORE_STATE_CLASS_NAME = "solletix:mainActivityState.machine:stateClassName";

        /**
         * Emits the given state first, then subscribes to its nextState(), keeps only the first
         * state it yields and recurses into it, so the result is start, next, next-of-next and so
         * on. Later emissions of a state's nextState() are dropped by take(1), and the whole
         * stream completes if a nextState() completes without emitting. Because a PublishSubject
         * does not replay, a state sees only events emitted after its nextState() has been
         * subscribed.
         */
        public static Observable<MainActivityState> run(MainActivityState state) {
            return state.nextState().take(1).flatMap(Machine::run).startWith(state);
        }

        private final Context context;
        private final Scheduler mainThreadScheduler;
        private final CacheController cacheController;
        private final Preferences preferences;
        private final AppStatusController appStatusController;
        private final StorefrontApiController storefrontApiController;
        private final DeeplinkApiController deeplinkApiController;
        private final StoreConfiguration configuration;
        private final CrashReporter crashReporter;
        private final AnalyticsTracker analyticsTracker;
        private final ExperimentManager experimentManager;
        private final Resources resources;
        private final DeveloperPreferences developerPreferences;
        /**
         * Shared by every state as its events stream; emit() pushes into it.
         */
        private final PublishSubject<Event> eventSubject;
        private final AccountManager accountManager;
        private final Callable<Long> systemTime;
        /**
         * Null until start(); replay(1) keeps the latest state so late subscribers and
         * onSaveInstanceState receive the current one.
         */
        private ConnectableObservable<MainActivityState> state;
        private final DeferredLinkClient deferredLinkClient;

        /**
         * Set by onRestoreInstanceState when a saved state can be rebuilt; otherwise start() fills
         * it with a fresh StartState.
         */
        private MainActivityState startState;

        @Inject
        public Machine(Context context, Preferences preferences, Resources resources, StoreConfiguration configuration,
                       AppStatusController appStatusController, StorefrontApiController storefrontApiController,
                       DeeplinkApiController deeplinkApiController, @Named("mainThread") Scheduler mainThreadScheduler,
                       CacheController cacheController, CrashReporter crashReporter, AnalyticsTracker analyticsTracker,
                       DeveloperPreferences developerPreferences, ExperimentManager experimentManager,
                       AccountManager accountManager, @Named("systemTime") Callable<Long> systemTime,
                       DeferredLinkClient deferredLinkClient) {
            this.context = context;
            this.resources = resources;
            this.configuration = configuration;
            this.appStatusController = appStatusController;
            this.storefrontApiController = storefrontApiController;
            this.deeplinkApiController = deeplinkApiController;
            this.mainThreadScheduler = mainThreadScheduler;
            this.cacheController = cacheController;
            this.preferences = preferences;
            this.crashReporter = crashReporter;
            this.analyticsTracker = analyticsTracker;
            this.developerPreferences = developerPreferences;
            this.experimentManager = experimentManager;
            this.accountManager = accountManager;
            this.systemTime = systemTime;
            this.deferredLinkClient = deferredLinkClient;
            this.eventSubject = PublishSubject.create();
        }

        /**
         * Starts the {@link Machine}.
         * This <b>must</b> be called in order to start the events lifecycle.
         */
        public Subscription start() {
            if (startState == null) {
                startState = createStartState();
            }
            // Nothing flows until connect(); the returned Subscription is the caller's handle for
            // stopping the whole chain.
            state = run(startState).replay(1);
            return state.connect();
        }

        /**
         * Gets the state machine observable, should be be called by consumers.
         */
        public Observable<MainActivityState> state() {
            // Returns null if start() has not been called yet.
            return state;
        }

        /**
         * Each create method stamps the new state with getCurrentLaunchParams() taken at creation
         * time, which PausedState later compares against the then-current params.
         */
        public StartState createStartState() {
            return new StartState(this, eventSubject, getCurrentLaunchParams(), mainThreadScheduler);
        }

        public LaunchState createLaunchState(Intent deeplink) {
            return new LaunchState(eventSubject,
                    context, preferences, developerPreferences, configuration, mainThreadScheduler, this,
                    appStatusController, storefrontApiController, deeplinkApiController, cacheController,
                    crashReporter, deeplink, analyticsTracker, experimentManager, getCurrentLaunchParams(),
                    accountManager, deferredLinkClient);
        }

        public LaunchNavigationResolvingState createLaunchNavigationResolvingState(NavigationRequest navigationRequest,
                                                                                   Intent originalIntent) {
            return new LaunchNavigationResolvingState(this, eventSubject, getCurrentLaunchParams(),
                    navigationRequest, originalIntent);
        }

        public RunningState createRunningState() {
            return new RunningState(this, eventSubject, getCurrentLaunchParams(), context, resources, configuration,
                    appStatusController, storefrontApiController);
        }

        protected DefaultAppStatusFullscreenOverlayState createDefaultOverlayState() {
            return new DefaultAppStatusFullscreenOverlayState(context,
                    configuration, appStatusController, storefrontApiController);
        }

        /**
         * Shows a loading fullscreen overlay for each state by default.
         * Will hide itself if overriding application status kicks in.
         */
        protected Observable<FullscreenOverlayState> createDefaultLoadingFullScreenOverlayState() {
            // For example, hide() becomes show(LOADING) while show(NO_INTERNET) passes through
            // unchanged. An error from the status stream is swallowed into never(), so subscribers
            // simply stop receiving updates rather than getting an error.
            return createDefaultOverlayState().fullscreenOverlayState()
                    .onErrorResumeNext(Observable.never())
                    .map(state -> !state.show ?
                            FullscreenOverlayState.show(FullscreenOverlayViewModel.State.LOADING) :
                            state);
        }

        public LoadingFailedState createFailedState(MainActivityState stateToRetry) {
            return new LoadingFailedState(this, eventSubject, getCurrentLaunchParams(), stateToRetry);
        }

        public PausedState createPausedState(MainActivityState stateToResume) {
            return new PausedState(eventSubject, this, getCurrentLaunchParams(), stateToResume, systemTime);
        }

        public RelaunchState createRelaunchState(Intent intent) {
            return new RelaunchState(eventSubject, this, getCurrentLaunchParams(), mainThreadScheduler, intent);
        }

        /**
         * Sends an event to the current {@link MainActivityState}
         */
        public void emit(Event nextEvent) {
            // PublishSubject is not thread safe!
            eventSubject.onNext(nextEvent);
        }

        public void onSaveInstanceState(Bundle outState) {
            if (state != null) {
                // Because state replays its latest value, take(1) delivers the current state on
                // subscribe and then unsubscribes, so the bundle is filled before this method
                // returns; before start() nothing is saved.
                state.take(1).subscribe(state -> {
                    MainActivityState stateToRestore = state.getStateToRestore();

                    // A state returning null here, such as RelaunchState, leaves the key out of
                    // the bundle, so a later restore falls back to a fresh StartState.
                    if (stateToRestore != null) {
                        outState.putString(KEY_RESTORE_STATE_CLASS_NAME, stateToRestore.getClass().getName());
                        stateToRestore.onSaveInstanceState(outState);
                    }
                });
            }
        }

        public void onRestoreInstanceState(Bundle savedInstanceState) {
            // Must run before start() to take effect, since start() only creates a StartState
            // while startState is still null.
            String stateClassName = savedInstanceState.getString(KEY_RESTORE_STATE_CLASS_NAME);

            if (stateClassName != null) {
                try {
                    // Loads by name through the bundle's class loader; a name that no longer
                    // resolves is logged and ignored.
                    Class clazz = savedInstanceState.getClassLoader().loadClass(stateClassName);

                    // Rejects classes that are not MainActivityState types, so restoredStartState
                    // only ever sees state classes.
                    if (clazz != null && MainActivityState.class.isAssignableFrom(clazz)) {
                        // May assign null when restoredStartState does not handle the class, which
                        // again leaves start() to build a StartState.
                        this.startState = restoredStartState(clazz, savedInstanceState);
                    }
                } catch (ClassNotFoundException ex) {
                    Log.e("HS", "Could not restore MainActivityState.Machine's state: " + ex.getMessage());
                }
            }
        }

        private MainActivityState restoredStartState(Class<? extends MainActivityState> clazz, Bundle savedInstanceState) {
            // Only RunningState is rebuilt here, from the same bundle plus the machine's
            // dependencies; every other class yields null.
            if (clazz == RunningState.class) {
                return RunningState.restore(this, eventSubject, context, resources,
                        configuration, appStatusController, storefrontApiController, savedInstanceState);
            }

            // Don't know how to initialize the start state
            return null;
        }

        /**
         * Snapshots the developer settings hash into a new LaunchParams on every call; two
         * snapshots are equal only if the hash did not change in between.
         */
        public LaunchParams getCurrentLaunchParams() {
            return new LaunchParams(developerPreferences.settingsHash());
        }
    }

    /**
     * Value object compared by developer settings hash alone, letting a state tell whether
     * developer settings changed since it was created.
     */
    class LaunchParams {
        private final int developerSettingsHash;

        public LaunchParams(int developerSettingsHash) {
            this.developerSettingsHash = developerSettingsHash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LaunchParams that = (LaunchParams) o;

            return developerSettingsHash == that.developerSettingsHash;

        }

        @Override
        public int hashCode() {
            return developerSettingsHash;
        }
    }

    class Event {
        /**
         * Shared instances; PausedState matches OnResume by class with ofType, so identity with
         * these constants is not required.
         */
        public static final Event ON_RESUME = new OnResume();
        public static final Event ON_PAUSE = new OnPause();

        static class OnResume extends Event {
        }

        static class OnPause extends Event {
        }

        public static Event launch(Intent deepLink) {
            return new Launch(deepLink);
        }

        public static Event navigationRequestResolved(NavigationRequest request, Boolean succesful) {
            return new NavigationRequestResolved(request, succesful);
        }

        static class Launch extends Event {
            public final Intent intent;

            Launch(Intent intent) {
                this.intent = intent;
            }

            /**
             * True only for an ACTION_VIEW intent carrying data; Objects.equals tolerates a null
             * action, but the intent itself must not be null here.
             */
            public boolean isDeeplink() {
                return Objects.equals(this.intent.getAction(), Intent.ACTION_VIEW) &&
                        this.intent.getData() != null;
            }
        }

        /**
         * Reports the outcome of resolving a navigation request; equality and hash cover both the
         * request and the success flag.
         */
        public static class NavigationRequestResolved extends Event {
            public final NavigationRequest request;
            public final boolean succesful;

            public NavigationRequestResolved(NavigationRequest request, boolean succesful) {
                this.request = request;
                this.succesful = succesful;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                NavigationRequestResolved that = (NavigationRequestResolved) o;

                if (succesful != that.succesful) return false;
                return request != null ? request.equals(that.request) : that.request == null;

            }

            @Override
            public int hashCode() {
                int result = request != null ? request.hashCode() : 0;
                result = 31 * result + (succesful ? 1 : 0);
                return result;
            }

            @Override
            public String toString() {
                return "NavigationRequestResolved{" +
                        "request=" + request +
                        ", succesful=" + succesful +
                        '}';
            }
        }
    }

    /**
     * Overlay to show while this state is current;
     * Machine.createDefaultLoadingFullScreenOverlayState offers a loading default built on the
     * app-status overlay.
     */
    Observable<FullscreenOverlayState> fullscreenOverlayState();

    /**
     * Should be generated on each new {@link Event}.
     *
     * @return a new state
     */
    Observable<MainActivityState> nextState();

    /**
     * Emits on any AppState reset condition.
     */
    Observable<Object> onResetAppState();

    Observable<? extends Boolean> onLaunchDidFinish();

    Observable<NavigationRequest> navigationRequest();

    /**
     * Machine.onSaveInstanceState writes this state's class name and data to the bundle; null
     * saves nothing, and PausedState returns the state it would resume.
     */
    MainActivityState getStateToRestore();

    void onSaveInstanceState(Bundle outState);

    /**
     * Whether background processes are needed while in this state.
     */
    Observable<Boolean> needsBackgroundProcesses();

    /**
     * Derives an app-status overlay from connectivity and the refreshed app status; it keeps no
     * state beyond its dependencies.
     */
    class DefaultAppStatusFullscreenOverlayState {
        private final Context context;
        private final StoreConfiguration configuration;
        private final AppStatusController statusController;
        private final StorefrontApiController storefrontApiController;

        public DefaultAppStatusFullscreenOverlayState(Context context,
                                                      StoreConfiguration configuration,
                                                      AppStatusController statusController,
                                                      StorefrontApiController storefrontApiController) {
            this.context = context;
            this.configuration = configuration;
            this.statusController = statusController;
            this.storefrontApiController = storefrontApiController;
        }

        public Observable<FullscreenOverlayState> fullscreenOverlayState() {
            // combineLatest emits only after both sources have emitted, so startWith(hide()) gives
            // subscribers a value right away.
            return Observable.combineLatest(
                    this.statusController.connectivityStatus(this.context).map(connected -> {
                        // Null means connectivity asks for no overlay; the combiner treats it as
                        // absent.
                        if (connected) return null;

                        return FullscreenOverlayState.show(FullscreenOverlayViewModel.State.NO_INTERNET);
                    }),
                    this.statusController.refreshingAppStatus().map(appStatus -> {
                        // Maintenance is checked before the forced-update rule, so maintenance
                        // wins when both apply; its title and message use the storefront's current
                        // locale.
                        if (appStatus.maintenanceModeEnabled) {
                            return FullscreenOverlayState.show(FullscreenOverlayViewModel.State.createMaintenanceMode(
                                    appStatus.getMaintenanceTitle(storefrontApiController.getCurrentLocale()),
                                    appStatus.getMaintenanceMessage(storefrontApiController.getCurrentLocale())
                            ));
                        } else if (appStatus.isUpdateRequired(this.configuration.getVersionName())) {
                            return FullscreenOverlayState.show(FullscreenOverlayViewModel.State.FORCED_UPDATE);
                        }

                        return null;
                    }).compose(Placeholder.nullInstance()),
                    (connectivityState, statusState) -> {
                        // App status outranks connectivity: being offline during maintenance shows
                        // the maintenance overlay, and the overlay hides only when both values are
                        // null.
                        if (statusState != null) return statusState;
                        else if (connectivityState != null) return connectivityState;

                        return FullscreenOverlayState.hide();
                    }
            ).startWith(FullscreenOverlayState.hide());
        }
    }

    /**
     * Immutable overlay instruction made of a show flag and the overlay view state to display; the
     * hidden value carries no view state.
     */
    class FullscreenOverlayState {
        /**
         * Returned by every hide() call; the constructor is private and show() always sets show to
         * true, so this is the only hidden instance.
         */
        public static final FullscreenOverlayState HIDE = new FullscreenOverlayState(false, null);

        public final boolean show;
        public final FullscreenOverlayViewModel.State state;

        private FullscreenOverlayState(boolean show, FullscreenOverlayViewModel.State state) {
            this.show = show;
            this.state = state;
        }

        public static FullscreenOverlayState show(FullscreenOverlayViewModel.State state) {
            return new FullscreenOverlayState(true, state);
        }

        public static FullscreenOverlayState hide() {
            return HIDE;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FullscreenOverlayState that = (FullscreenOverlayState) o;

            if (show != that.show) return false;
            return state != null ? state.equals(that.state) : that.state == null;

        }

        @Override
        public int hashCode() {
            int result = (show ? 1 : 0);
            result = 31 * result + (state != null ? state.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "FullscreenOverlayState{" +
                    "show=" + show +
                    ", state=" + state +
                    '}';
        }
    }
}
