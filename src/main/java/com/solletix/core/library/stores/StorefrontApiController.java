/*
 * Keeps the app's current storefront. It works out which storefront to request from saved
 * preferences, forced developer settings or the device, fetches it through the API, and publishes
 * the result as a shared stream of states. Each update is wrapped by schedule into an observable
 * pushed onto operations, and concatMap runs these one at a time. A running update reads the
 * latest state, fetches only when the request differs from the cached one, and its result becomes
 * both currentState and the next emission of state. isOperationInProgress brackets each running
 * update, so selectedStorefront waits for it. Synchronous getters read currentState, while
 * getPending merges progress, locale changes and state emissions.
 */
package com.solletix.core.library.stores;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.solletix.core.R;
import com.solletix.core.library.api.GlobalScope;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.GsonUtils;
import com.solletix.core.models.settings.Configuration;
import com.solletix.core.models.settings.Storefront;
import com.solletix.core.models.settings.StorefrontRequest;
import com.solletix.core.util.CrashReporter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

@Singleton
public class StorefrontApiController {

    private final GlobalScope globalScope;
    private final Scheduler mainThreadScheduler;
    private final DeveloperPreferences preferences;
    private final CrashReporter crashReporter;
    private final Resources resources;
    private final Preferences androidPreferences;
    /**
     * Last state written by a finished update, read synchronously by the getters and
     * hasPendingStorefrontChange; it starts as NULL_STATE, whose three fields are null.
     */
    private State currentState ;
    /**
     * Shared stream that replays the latest state to each new subscriber.
     */
    private Observable<State> state;

    /**
     * Queue of update chains; concatMap in the constructor subscribes to each one only after the
     * previous one completes.
     */
    private PublishSubject<Observable<State>> operations = PublishSubject.create();
    /**
     * True while an update chain is subscribed; starts false.
     */
    private BehaviorSubject<Boolean> isOperationInProgress = BehaviorSubject.create(false);
    /**
     * Once registered with an Android context, locale changes reach getPending through this.
     */
    public final ComponentCallbacks componentCallbacks = new ComponentCallbacks();

    @Inject
    public StorefrontApiController(GlobalScope globalScope, Resources resources,
                                   @Named("mainThread") Scheduler mainThreadScheduler, DeveloperPreferences preferences,
                                   CrashReporter crashReporter, Preferences androidPreferences) {
        this.globalScope = globalScope;
        this.mainThreadScheduler = mainThreadScheduler;
        this.preferences = preferences;
        this.androidPreferences = androidPreferences;
        this.crashReporter = crashReporter;
        this.resources = resources;
        this.currentState =  State.NULL_STATE;
        // Every state that has a storefront switches the resources locale before subscribers see
        // it. startWith seeds NULL_STATE so state.first() in schedule has a value before any
        // fetch, distinctUntilChanged drops states that State.equals finds equal, and
        // replay(1).refCount() shares one upstream.
        this.state = operations.concatMap(o -> o)
                .doOnNext(st -> {
                    Storefront storefront = st.storefront;
                    if (storefront != null) {
                        resources.setLocale(storefront.getLocale());
                    }
                }).startWith(currentState)
                .distinctUntilChanged()
                .replay(1).refCount();
        // This permanent subscription keeps refCount connected, so queued operations run and the
        // last state is retained even with no other listener.
        this.state.subscribe();

    }

    /**
     * Waits for the first moment no update is running, then follows state and emits each
     * storefront that is not null; before the first successful fetch it emits nothing.
     */
    public Observable<Storefront> selectedStorefront() {
        return isOperationInProgress
                  .filter(inProgress -> !inProgress)     // make sure not updating before returning cache
                  .first()                       // only emit once
                  .switchMap(inProgress -> state.map(st -> st.storefront).filter(Objects::nonNull));
    }

    /**
     * Errors end this stream empty instead of reaching the caller.
     */
    public Observable<Storefront> updateStorefront() {
        return unsafeUpdateStorefront().onErrorResumeNext(Observable.empty());
    }

    /**
     * Queues a fetch that may retry once on HTTP 404 and emits the resulting storefront, or the
     * error the fetch failed with.
     */
    public Observable<Storefront> unsafeUpdateStorefront() {
        return schedule(state -> rawUnsafeUpdateStorefront(state, true)).map(state -> state.storefront);
    }

    /**
     * Fetches when there is no cached request or storefront, or when the request built from
     * current preferences differs from the cached one; otherwise it re-emits the given state
     * unchanged.
     */
    private Observable<State> rawUnsafeUpdateStorefront(State state, boolean retryOnNotFound) {
        StorefrontRequest request =  createRequest();
        if (state.request == null || state.storefront == null || !state.request.equals(request)) {
            return request.apiRequest(globalScope)
                    .observeOn(mainThreadScheduler)
                    .map(o -> convertJsonResponseToState(o, request))
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof RequestOnSubscribe.HttpErrorThrowable && (((RequestOnSubscribe.HttpErrorThrowable)throwable).code()) == HttpURLConnection.HTTP_NOT_FOUND && retryOnNotFound && request instanceof StorefrontRequest.Selected) {
                            // Clearing the saved storefront makes createRequest in the retry build
                            // a Suggested request from country and language; the retry passes
                            // false, so a second 404 becomes an error.
                            androidPreferences.putString("key_storefront", null);
                            androidPreferences.putString("key_storefront_country", null);
                            return rawUnsafeUpdateStorefront(state, false);
                        } else return Observable.error(throwable);
                    });
        } else {
            return Observable.just(state);
        }
    }

    /**
     * Parses the JSON into the JSON model, wraps its identifier and configuration into the domain
     * Storefront, and keeps the raw element for getCurrentRawStorefront. A missing identifier
     * throws, which fails the update chain.
     */
    private State convertJsonResponseToState(JsonElement storef, StorefrontRequest request) {
        com.solletix.core.jsonmodels.Storefront storefrontJson =  GsonUtils.getGson().fromJson(storef, com.solletix.core.jsonmodels.Storefront.class);
        if (storefrontJson.getIdentifier() == null) {
            throw new IllegalArgumentException("Storefront should have identifier");
        }
        Storefront returnStorefront = new Storefront(storefrontJson.getIdentifier(), new Configuration(storefrontJson.getConfiguration()));
        return new State(request, returnStorefront, storef);
    }

    public Observable<Storefront> selectedStorefront(boolean update) {
        if (update) {
            return updateStorefront();
        } else {
            return selectedStorefront();
        }

    }

    public Storefront getCurrentStorefront() {
        return currentState.storefront;
    }

    public JsonElement getCurrentRawStorefront() {
        return currentState.rawStorefront;
    }

    public StorefrontRequest getCurrentStorefrontRequest() {
        return currentState.request;
    }

    /**
     * With the request null, the next update fetches again and hasPendingStorefrontChange returns
     * true.
     */
    public void invalidateCurrentStorefront() {
        currentState.request = null;
    }

    /**
     * Pending means an update is running, nothing has loaded, or the preferences now produce a
     * request different from the last one fetched. createRequest throws when country or language
     * cannot be found.
     */
    public boolean hasPendingStorefrontChange() {
        return isOperationInProgress.getValue() || currentState.storefront == null || !Objects.equals(createRequest(), currentState.request);
    }

    /**
     * Any progress change, locale change or new state re-runs the check, and only changes in the
     * result are emitted.
     */
    public Observable<Boolean> getPending() {
        return Observable
                .merge(isOperationInProgress, componentCallbacks.configurationChange, state)
                .map(o -> hasPendingStorefrontChange())
                .distinctUntilChanged();
    }

    /**
     * Queues a step that runs against the latest state once earlier operations finish. The
     * ReplaySubject passes every notification, errors included, to the caller even if it
     * subscribes late. The queued copy swallows errors so the operations stream never ends,
     * reporting failures other than IOException as non-fatal.
     */
    private Observable<State> schedule(Func1<State, Observable<State>> rawUpdateChain) {
        ReplaySubject<State> returnSubject = ReplaySubject.create();
        operations.onNext(state.first().flatMap(st -> rawUpdateChain.call(st)
                .observeOn(mainThreadScheduler)
                .doOnEach(returnSubject)
                .doOnNext(storefront -> {
                    // This runs before the value reaches the state stream, so the getters already
                    // see it when subscribers do.
                    this.currentState = storefront;
                })
                .doOnSubscribe(() -> isOperationInProgress.onNext(true))
                .doOnUnsubscribe(() -> isOperationInProgress.onNext(false))
                .onErrorResumeNext(throwable -> {
                    if (!(throwable instanceof IOException)) {
                        crashReporter.reportNonFatal(throwable);
                    }
                    return Observable.empty();
                })));
        return returnSubject;
    }

    /**
     * An explicitly saved storefront id wins. Otherwise country comes from the forced developer
     * setting, then the telephony service, then the device locale, and language comes from the
     * forced setting, then the device locale. Example: language "de" and country "AT" give the
     * identifier "de_AT". An empty country or language throws.
     */
    private StorefrontRequest createRequest() {
        String explicitlySelected = androidPreferences.getString("key_storefront");
        if (explicitlySelected != null) {
            return new StorefrontRequest.Selected(explicitlySelected);
        } else {
            String country = preferences.getString(DeveloperPreferences.Companion.getKEY_FORCED_COUNTRY());
            if (StringUtils.isEmpty(country)) {
                country = resources.getCountryFromTelephonyService();
                if (StringUtils.isEmpty(country)) {
                    country = resources.getDeviceLocale().getCountry();
                }
                if (StringUtils.isEmpty(country)) {
                    throw new RuntimeException("Could not determine country");
                }
            }
            String language = preferences.getString(DeveloperPreferences.Companion.getKEY_FORCED_LANGUAGE());
            if (StringUtils.isEmpty(language)) {

                language = resources.getDeviceLocale().getLanguage();
            }
            if (StringUtils.isEmpty(language)) {
                throw new RuntimeException("Could not determine language");
            }
            String localeIdentifier = String.format("%s_%s", language, country);
            return new StorefrontRequest.Suggested(localeIdentifier, language);
        }
    }

    /**
     * createRequest reads this value on the next update and on each pending check.
     */
    public void setForcedStorefront(Bundle bundle) {
         androidPreferences.putString("key_storefront", bundle.getString("key_storefront"));
    }

    /**
     * An automatic storefront shows the loaded country and language, e.g. "Deutschland (Deutsch)"
     * for de and DE. An explicit selection with a saved country uses that country, and one without
     * a saved country shows the Other label with the language. Any other case returns only the
     * Other label. It throws if no storefront has loaded.
     */
    public String getCurrentStoreFrontAsTitle() {
        String currentLanguage = Objects.requireNonNull(getCurrentStorefront()).getConfiguration().getLanguage();
        String storefrontCountry = androidPreferences.getString("key_storefront_country");
        String other = resources.getString(R.string.AccountSettingsView_Storefronts_Other);
        Boolean storeFrontSelected = androidPreferences.getBoolean("key_storefront_selected", false);
        StringBuilder titleBuilder = new StringBuilder();
        if (currentLanguage != null && storefrontCountry == null && !storeFrontSelected) {
            String country = Objects.requireNonNull(getCurrentStorefront()).getConfiguration().getCountry();
            Locale locale = new Locale(currentLanguage, country);
            return titleBuilder.append(locale.getDisplayCountry(locale))
                    .append(" (")
                    .append(locale.getDisplayLanguage(locale))
                    .append(")")
                    .toString();
        } else if (currentLanguage != null && storefrontCountry != null && storeFrontSelected) {
            Locale locale = new Locale(currentLanguage, storefrontCountry);
            return titleBuilder.append(locale.getDisplayCountry(locale))
                    .append(" (")
                    .append(locale.getDisplayLanguage(locale))
                    .append(")")
                    .toString();
        }
        else if (currentLanguage != null && storefrontCountry == null && storeFrontSelected) {
            String country = Objects.requireNonNull(getCurrentStorefront()).getConfiguration().getCountry();
            Locale locale = new Locale(currentLanguage, country);
            titleBuilder.append(other)
                    .append(" ")
                    .append("(")
                    .append(locale.getDisplayLanguage(locale))
                    .append(")");
            return titleBuilder.toString();
        }
        else {
            return other;
        }
    }

    /**
     * The saved country is used only when a storefront was explicitly selected and the language is
     * known. Otherwise the resources locale is used, also before the first storefront has loaded (an app status
     * read at launch can come first).
     */
    public Locale getCurrentLocale() {
        Storefront storefront = getCurrentStorefront();
        String currentLanguage = storefront != null ? storefront.getConfiguration().getLanguage() : null;
        String storefrontCountry = androidPreferences.getString("key_storefront_country");
        Boolean storeFrontSelected = androidPreferences.getBoolean("key_storefront_selected", false);
        if (currentLanguage != null && storefrontCountry != null && storeFrontSelected) {
            return new Locale(currentLanguage, storefrontCountry);
        } else {
            return resources.getLocale();
        }
    }

    private static class State {

        /**
         * Seeded into the stream before any fetch.
         */
        private static final State NULL_STATE = new State(null, null, null);
        private StorefrontRequest request;
        private Storefront storefront;
        private JsonElement rawStorefront;

        private State(StorefrontRequest request, Storefront storefront, JsonElement raw) {
            this.request = request;
            this.storefront = storefront;
            this.rawStorefront = raw;
        }

        /**
         * Value equality over all three fields is what distinctUntilChanged in the constructor
         * uses.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            State other = (State) o;
            if (request != null ? !request.equals(other.request) : other.request != null)
                return false;
            if (storefront != null ? !storefront.equals(other.storefront)
                    : other.storefront != null)
                return false;
            return rawStorefront != null ? rawStorefront.equals(other.rawStorefront)
                    : other.rawStorefront == null;
        }

        @Override
        public int hashCode() {
            int result = (request != null ? request.hashCode() : 0);
            result = 31 * result + (storefront != null ? storefront.hashCode() : 0);
            result = 31 * result +
                    (rawStorefront != null ? rawStorefront.hashCode() : 0);
            return result;
        }
    }

    /**
     * Locale changes feed configurationChange, one of the sources getPending merges; low-memory
     * callbacks do nothing.
     */
    public class ComponentCallbacks implements android.content.ComponentCallbacks {

        private final PublishSubject<Object> configurationChange = PublishSubject.create();

        @Override
        public void onConfigurationChanged(android.content.res.Configuration newConfig) {
            onLocaleChanged(newConfig.locale);
        }

        void onLocaleChanged(Locale locale) {
            configurationChange.onNext(locale);
        }

        @Override
        public void onLowMemory() {

        }
    }
}
