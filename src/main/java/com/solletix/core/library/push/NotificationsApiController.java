/*
 * Keeps the server-side push installation record in step with the device token, the selected
 * storefront, the current account and the notification preferences. setToken, the enable setters
 * and start all feed one shared reactive pipeline, which runLoop builds on first use. Each change
 * builds a fresh Push_notification payload, which is debounced, deduplicated and sent as a create
 * or an update, depending on whether an installation id is stored in preferences. The id the
 * server returns is written back to preferences. A 404 on update clears the stored id and triggers
 * again, so the next pass creates a new record. start and stop manage a long-lived subscription to
 * the pipeline.
 */
package com.solletix.core.library.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonElement;
import com.solletix.core.R;
import com.solletix.core.jsonmodels.Push_notification;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.SessionScope;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.SystemUtilProvider;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Manager responsible for updating server-side data related to push notifications.
 *
 * Setting push notifications to enabled or disabled updates the preferences and triggers an upload.
 * Receiving a new token or account switch will automatically trigger upload to API.
 *
 * Upload is debounced by {@code REQUEST_DEBOUNCE_SECONDS}.
 */
@Singleton
public class NotificationsApiController {

    /**
     * Preference key for the main switch; an absent value reads as enabled because
     * isNotificationsEnabled defaults to true.
     */
    static final String  KEY_NOTIFICATIONS_ENABLED = "key_notification_enabled";

    /**
     * Back-in-stock flag defaults to false, and this class only ever sets it to true, through
     * setBackInStockNotificationsEnabled.
     */
    static final String KEY_BACK_IN_STOCK_NOTIFICATIONS_ENABLED = "key_back_in_stock_notifications_enabled";

    /**
     * Holds the installation id the server returned; null means no record exists yet, so the next
     * upload creates one.
     */
    public static final String KEY_NOTIFICATION_INSTALLATION_ID = "key_notification_installation_id";

    private final SessionScope sessionScope;

    private final Scheduler mainThreadScheduler;

    private final StorefrontApiController sfController;

    private final AccountManager accountManager;

    private final Resources resources;

    private final Preferences preferences;

    private final SystemUtilProvider systemUtilProvider;

    private final AnalyticsTracker analyticsTracker;

    private final CrashReporter crashReporter;

    /**
     * Emits null whenever an upload should be forced. As a combineLatest input it must emit at
     * least once before the pipeline produces anything.
     */
    private final PublishSubject<Object> updateTrigger;
    /**
     * Replays the latest device token to new subscribers; until setToken is called, the pipeline
     * emits nothing.
     */
    private BehaviorSubject<String> token;
    static final int REQUEST_DEBOUNCE_SECONDS = 2;

    /**
     * Holds the app and device fields read once in the constructor; cloneTemplate copies them into
     * each payload.
     */
    private final Push_notification template;

    private Subscription subscription;

    /**
     * Shared pipeline, created on the first runLoop call and reused by every later caller.
     */
    private Observable<String> installationIdObservable;

    private NotificationsApiController(ApiService apiService,
                                       @Named("mainThread") Scheduler mainThreadScheduler,
                                       StorefrontApiController sfController,
                                       AccountManager accountManager,
                                       Context context,
                                       Resources resources,
                                       Preferences preferences,
                                       AnalyticsTracker analyticsTracker,
                                       SystemUtilProvider systemUtilProvider,
                                       CrashReporter crashReporter) {
        this.sessionScope = apiService.session;
        this.mainThreadScheduler = mainThreadScheduler;
        this.sfController = sfController;
        this.accountManager = accountManager;
        this.resources = resources;
        this.preferences = preferences;
        this.analyticsTracker = analyticsTracker;
        this.systemUtilProvider = systemUtilProvider;
        this.crashReporter = crashReporter;
        this.updateTrigger = PublishSubject.create();
        this.token = BehaviorSubject.create();
        this.template = new Push_notification();

        // If the package lookup fails, the template is left unpopulated and payloads go out
        // without app or device details.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                template.setAppIdentifier(info.packageName);
                template.setAppName(resources.getString(R.string.app_name));
                // The numeric versionCode is sent as a string, alongside the readable versionName.
                template.setAppVersion(String.valueOf(info.versionCode));
                template.setAppVersionString(info.versionName);
                template.setDeviceModel(Build.MODEL);
                template.setDeviceType(Push_notification.DeviceType.ANDROID);
            }
        } catch (PackageManager.NameNotFoundException ignored) {}

    }

    /**
     * Pushes the token into the BehaviorSubject, then returns the next installation id the shared
     * pipeline emits. Because the pipeline replays its last value, a caller may receive an earlier
     * id instead of one produced for this token.
     */
    public Observable<Object> setToken(String token) {
        this.token.onNext(token);
        return runLoop()
                .cast(Object.class)
                .take(1);
    }

    public boolean isNotificationsEnabled() {
        return preferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    public boolean isBackInStockNotificationsEnabled() {
        return preferences.getBoolean(KEY_BACK_IN_STOCK_NOTIFICATIONS_ENABLED, false);
    }

    public Observable<Object> setNotificationsEnabled(boolean enabled) {
        // Only a real change writes the preference, logs the analytics event and uploads; passing
        // the current value returns an empty Observable.
        if (isNotificationsEnabled() != enabled) {
            preferences.putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled);
            analyticsTracker.eventAccountNotificationSwitchValueChanged(enabled);
            return update();
        } else {
            return Observable.empty();
        }
    }

    public Observable<Object> setBackInStockNotificationsEnabled() {
        if (!isBackInStockNotificationsEnabled()) {
            preferences.putBoolean(KEY_BACK_IN_STOCK_NOTIFICATIONS_ENABLED, true);
            return update();
        } else {
            return Observable.empty();
        }
    }

    /**
     * Subscribing before calling update makes sure the trigger reaches combineLatest:
     * PublishSubject does not replay, so a trigger sent earlier would be lost. The null check
     * makes repeated start calls do nothing.
     */
    public void start() {
        if (subscription == null) {
            subscription = runLoop().subscribe();
            update();
        }
    }

    /**
     * Dropping the subscription lets refCount release the upstream when no other subscriber
     * remains; installationIdObservable is kept for reuse.
     */
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Fires the trigger first, then returns the pipeline's next id, which may be a replayed
     * earlier value.
     */
    private Observable<Object> update() {
        updateTrigger.onNext(null);
        return runLoop()
                .cast(Object.class)
                .take(1);
    }

    private Observable<String> runLoop() {
        if (installationIdObservable == null) {
            // combineLatest emits only after every source has emitted once: token needs setToken,
            // updateTrigger needs update, and the account stream is seeded with null so that
            // having no account does not block uploads.
            installationIdObservable = Observable.combineLatest(
                    token,
                    sfController.selectedStorefront(),
                    accountManager.effectiveAccount().startWith((Account) null),
                    updateTrigger,
                    (deviceToken, storefront, account, trigger) -> Tuple3.create(deviceToken, storefront, account))
                    .filter((combined) -> combined.first != null)
                    .observeOn(mainThreadScheduler)
                    .map((combined) -> {
                        // Build the payload from the latest values; the installation id is read from preferences here
                        Push_notification notification = cloneTemplate();
                        // Preferences are read when the value is emitted, so a changed flag is
                        // picked up as soon as update fires the trigger.
                        boolean isNotificationsEnabled = this.isNotificationsEnabled();
                        boolean isBackInStockNotificationsEnabled = this.isBackInStockNotificationsEnabled();

                        notification.setSelectedStorefront(combined.second.getIdentifier());
                        // combined.first is non-null here because the filter before this step
                        // drops null tokens.
                        notification.setDeviceToken(combined.first);
                        notification.setLanguage(resources.getLanguage());
                        notification.setLocale(systemUtilProvider.getDefaultLocale().toString());
                        notification.setTimeZone(systemUtilProvider.getDefaultTimeZone().getID());
                        notification.setNotificationsEnabled(isNotificationsEnabled);
                        notification.setBackInStockNotificationsEnabled(isBackInStockNotificationsEnabled);

                        Account account = combined.third;
                        // An email is sent only for a valid account that is not a guest; the null
                        // seed and guest accounts clear it.
                        final boolean isValidAccount = account != null && account.isValid() && !account.isGuest();
                        if (isValidAccount) {
                            notification.setEmail(account.getHandle());
                        } else {
                            notification.setEmail(null);
                        }

                        // Read on each emission, so an id cleared after a 404 makes the next
                        // payload go to create.
                        String installationId = preferences.getString(KEY_NOTIFICATION_INSTALLATION_ID);

                        // The installation id travels with the payload. After debounce collapses
                        // changes arriving within REQUEST_DEBOUNCE_SECONDS (2 s) into one,
                        // distinctUntilChanged skips a tuple equal to the previous one, and
                        // switchMap drops an in-flight request when a newer payload arrives.
                        return Tuple.create(installationId, notification);
                    })
                    .debounce(REQUEST_DEBOUNCE_SECONDS, TimeUnit.SECONDS, mainThreadScheduler)
                    .distinctUntilChanged()
                    .switchMap((it) -> execute(it))
                    .replay(1)
                    .refCount();
        }
        // replay(1).refCount() lets every caller share one upstream and gives late subscribers the
        // most recent installation id.
        return installationIdObservable;
    }

    private Observable<String> execute(Tuple<String, Push_notification> it) {
        final String installationId = it.first;
        Push_notification payload = it.second;
        Observable<JsonElement> result;
        // With no stored id the device is not registered yet, so a new installation is created;
        // otherwise the existing record is updated.
        if (installationId == null) {
            result = sessionScope.createNotificationInstallation(payload);
        } else {
            result = sessionScope.updateNotificationInstallation(installationId, payload);
        }

        return result
                .observeOn(mainThreadScheduler)
                .map((item) -> {
                    // The response's id field is stored, so after a create, later uploads go out
                    // as updates.
                    final String updatedInstallationId = item.getAsJsonObject().get("id").getAsString();
                    setInstallationId(updatedInstallationId);
                    return updatedInstallationId;
                })
                .onErrorResumeNext((error) -> {
                    // A 404 while an id is stored means the server no longer has that record: the
                    // id is cleared and the trigger fires again, so the payload is rebuilt with a
                    // null id and a fresh installation is created. Other errors are reported and
                    // swallowed, so the long-lived pipeline keeps running.
                    if (RequestOnSubscribe.HttpErrorThrowable.responseCode(error) == HttpURLConnection.HTTP_NOT_FOUND &&
                            preferences.getString(KEY_NOTIFICATION_INSTALLATION_ID) != null) {
                        setInstallationId(null);
                        updateTrigger.onNext(null);
                    } else {
                        crashReporter.reportNonFatal(error);
                    }
                    return Observable.empty();
                });
    }

    private void setInstallationId(String installationId) {
        preferences.putString(KEY_NOTIFICATION_INSTALLATION_ID, installationId);
    }

    /**
     * Builds a new payload on each emission, so per-upload fields are never written into the
     * shared template.
     */
    private Push_notification cloneTemplate() {
        Push_notification notification = new Push_notification();
        notification.setAppIdentifier(template.getAppIdentifier());
        notification.setAppName(template.getAppName());
        notification.setAppVersion(template.getAppVersion());
        notification.setAppVersionString(template.getAppVersionString());
        notification.setDeviceModel(template.getDeviceModel());
        notification.setDeviceType(template.getDeviceType());
        return notification;
    }

    /**
     * Takes only the first spec from the account stream, then requests the back-in-stock
     * notification for that product with the spec's email, installation id and product id.
     */
    public Observable<JsonElement> subscribeForBackInStockNotification(String productId) {
        return getBackInStockSpec(productId)
                .take(1)
                .switchMap(
                        (r) -> sessionScope.getBackInStockNotification(r.getEmail(),
                                r.getInstallationId(),
                                r.getProductId()))
                // The notify-me popover shows the result, so it is delivered on the main thread.
                .observeOn(mainThreadScheduler);
    }

    public Observable<BackInStockNotificationSpec> getBackInStockSpec(String productId) {
        return accountManager
                .effectiveAccount()
                .map(account -> {
                    // The installation id may still be null if no upload has finished yet.
                    String installationId = preferences.getString(KEY_NOTIFICATION_INSTALLATION_ID);
                    // Guest accounts pass a null email, so the request carries only the
                    // installation id and the product id.
                    final String email = account.isGuest() ? null : account.getHandle();
                    return new BackInStockNotificationSpec(email, installationId, productId);
                });
    }

    //region Factory
    @Singleton
    public static class Factory {

        private final ApiService apiService;
        private final Scheduler mainThreadScheduler;
        private final StorefrontApiController sfController;
        private final AccountManager accountManager;
        private final Context context;
        private final Resources resources;
        private final Preferences preferences;
        private final AnalyticsTracker analyticsTracker;
        private final CrashReporter crashReporter;

        /**
         * Holds every dependency except SystemUtilProvider, which the caller passes to create.
         */
        @Inject
        public Factory(ApiService apiService,
                       @Named("mainThread") Scheduler mainThreadScheduler,
                       StorefrontApiController sfController,
                       AccountManager accountManager,
                       Context context,
                       Resources resources,
                       Preferences preferences,
                       AnalyticsTracker analyticsTracker,
                       CrashReporter crashReporter) {
            this.apiService = apiService;
            this.mainThreadScheduler = mainThreadScheduler;
            this.sfController = sfController;
            this.accountManager = accountManager;
            this.context = context;
            this.resources = resources;
            this.preferences = preferences;
            this.analyticsTracker = analyticsTracker;
            this.crashReporter = crashReporter;
        }

        /**
         * Each call constructs a new controller with new, so calling create twice gives two
         * separate pipelines and subscriptions.
         */
        public NotificationsApiController create(SystemUtilProvider systemUtilProvider) {
            return new NotificationsApiController(
                    this.apiService,
                    this.mainThreadScheduler,
                    this.sfController,
                    this.accountManager,
                    this.context,
                    this.resources,
                    this.preferences,
                    this.analyticsTracker,
                    systemUtilProvider,
                    this.crashReporter
            );
        }

    }
    //endregion

}
