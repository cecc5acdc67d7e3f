/*
 * Supplies the app-wide object graph to Dagger, with the application and the Store passed to the
 * constructor as roots. Most bindings derive from these two roots: the theme and configuration
 * come from the Store, and Resources come from the theme. Providers mostly depend on one another
 * through Dagger parameters; for example, the HTTP client needs DeveloperPreferences,
 * StoreConfiguration, Resources and a RequestSigner. A few providers instead call sibling module
 * methods directly. Methods marked @Singleton are built once per component and the rest run again
 * on every injection, while the Realm and both database wrappers built on it share one instance.
 */
package com.solletix.core.library.injection;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutAnalyticsAdapter;
import com.solletix.core.library.deeplinks.DeferredLinkClient;
import com.solletix.core.library.deeplinks.FirebaseDeferredLinkClient;
import com.solletix.core.library.encryption.AndroidSecurePreferences;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.preferences.AndroidDeveloperPreferences;
import com.solletix.core.library.preferences.AndroidPreferences;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.DummyDeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.realm.AccountDatabase;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.realm.SolletixRealmModule;
import com.solletix.core.library.realm.Migration;
import com.solletix.core.library.realm.RealmAccountDatabase;
import com.solletix.core.library.realm.RealmDatabase;
import com.solletix.core.library.resources.AndroidResources;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.Store;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.RequestSigner;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.SystemUtilProvider;
import com.solletix.core.viewmodels.navigation.BottomTabProvider;
import com.solletix.core.viewmodels.navigation.DefaultBottomTabProvider;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A Dagger module that provides objects whose life-cycles are tied to that of the Application.
 */
@Module
public class ApplicationModule {

    /**
     * Its theme and configuration back several bindings below, so those bindings all reflect this
     * one Store object.
     */
    private final Store store;
    private final SolletixApplication application;

    /**
     * Upper bound for the on-disk HTTP response cache: 40 × 1024 × 1024 = 41,943,040 bytes (40
     * MiB).
     */
    private static final int MAX_URL_CACHE_SIZE = 40 * 1024 * 1024;

    /**
     * Both arguments are kept as given and the module holds no other state, so every binding
     * traces back to these two objects or to static platform and library services.
     */
    public ApplicationModule(final SolletixApplication application, final Store store) {
        this.application = application;
        this.store = store;
    }

    @Provides
    @Named("packageName")
    String providesPackageName() {
        return application.getPackageName();
    }

    /**
     * Bound as a Callable so each consumer reads the clock when it calls, not once at injection
     * time. A lambda rather than a method reference, so that a host which moves the clock (Robolectric) reaches the call.
     */
    @Provides
    @Named("systemTime")
    Callable<Long> providesSystemTime() {
        return () -> System.currentTimeMillis();
    }

    @Provides
    @Named("random")
    Callable<UUID> providesUUID() {
        // A method reference is enough here: each call() returns a new random UUID, so consumers
        // get a fresh value per call rather than one fixed at injection.
        return UUID::randomUUID;
    }

    @Provides
    @Named("packageVersionName")
    String providesPackageVersionName() {
        // Reads this app's own package metadata, with flags 0 asking for no extra fields. If the
        // package is not found, the result is an empty string rather than null, because Dagger
        // rejects null from these methods.
        final PackageManager packageManager = application.getPackageManager();

        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Provides
    @Named("packageVersionCode")
    String providesPackageVersionCode() {
        final PackageManager packageManager = application.getPackageManager();

        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            // The integer code becomes text, so 42 yields "42"; as with the name above, a failed
            // lookup yields "".
            return String.valueOf(packageInfo.versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // Context and Application below resolve to the same application object, so nothing
        // injected through these bindings holds an Activity.
        return application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    ApplicationState provideApplicationState() {
        // A plain new ApplicationState; only @Singleton makes it shared across the app.
        return new ApplicationState();
    }

    @Singleton
    @Provides
    OkHttpClient provideHttpClient(
            final DeveloperPreferences developerPreferences,
            final StoreConfiguration storeConfiguration,
            final Resources resources,
            final RequestSigner apiInterceptorProvider) {
        // Responses are cached under the app cache dir in "urlcache" up to MAX_URL_CACHE_SIZE, and
        // connect, read and write each time out after 30 seconds. Network interceptors run in the
        // order added, so the signing interceptor sees any cache-bypass headers. The pinner holds
        // three sha256 pins read from Resources for one wildcard host pattern, and a connection to
        // a matching host is accepted if any one pin matches.
        return new OkHttpClient.Builder()
                .cache(new Cache(new File(application.getCacheDir(), "urlcache"), MAX_URL_CACHE_SIZE))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // The flag is checked per request, so toggling it takes effect without
                    // rebuilding the singleton client. As a network interceptor it only sees
                    // requests that actually reach the network, after OkHttp's cache has been
                    // consulted, so the added headers go to the server.
                    if (!developerPreferences.getBoolean(R.string.key_developer_disable_cache_network)) {
                        return chain.proceed(chain.request());
                    } else {
                        // With the developer flag set, the request is rebuilt with X-Bypass-Cache
                        // and Cache-Control: no-cache added; the original request object is left
                        // unchanged.
                        return chain.proceed(chain.request()
                                .newBuilder()
                                .addHeader("X-Bypass-Cache", "true")
                                .addHeader("Cache-Control", "no-cache")
                                .build());
                    }
                })
                .addNetworkInterceptor(apiInterceptorProvider.getNetworkInterceptor(storeConfiguration.getEffectiveApiEndpoint()))
                .certificatePinner(new CertificatePinner.Builder()
                        .add("*.api.shopapp.example", "sha256/" + resources.getString(R.string.primary_key_for_pinning))
                        .add("*.api.shopapp.example", "sha256/" + resources.getString(R.string.secondary_key_for_pinning))
                        .add("*.api.shopapp.example", "sha256/" + resources.getString(R.string.development_key_for_pinning))
                        .build())
                .build();
    }

    @Provides
    @Singleton
    Glide provideGlide(final Context context) {
        // Delegates to GlideApp's own instance for the given context.
        return GlideApp.get(context);
    }

    @Provides
    @Singleton
    FirebasePerformance provideFireBasePerformance() {
        return FirebasePerformance.getInstance();
    }

    @Provides
    @Singleton
    com.google.android.exoplayer2.upstream.cache.Cache provideVideoCache(Context context) {
        // NoOpCacheEvictor removes no entries, so this cache does not trim the "videoCache"
        // directory itself; @Singleton gives one SimpleCache per component for that folder.
        NoOpCacheEvictor evictor = new NoOpCacheEvictor();
        return new SimpleCache(new File(context.getCacheDir(), "videoCache"), evictor);
    }

    @Provides
    @Singleton
    Store provideStore() {
        return store;
    }

    @Provides
    @Singleton
    StoreTheme provideStoreTheme() {
        // Read from the Store once; @Singleton keeps this first value for the component's
        // lifetime, as with the configuration below.
        return store.getTheme();
    }

    @Provides
    @Singleton
    StoreConfiguration provideStoreConfiguration() {
        return store.getConfiguration();
    }

    @Provides
    @Singleton
    Resources providesResources(final StoreTheme theme) {
        // Resources are themed: AndroidResources gets both the application and the injected
        // StoreTheme. The HTTP client's pinning keys and DeveloperPreferences are both read
        // through this binding.
        return new AndroidResources(application, theme);
    }

    @Provides
    @Singleton
    ExtensionProvider provideExtensionProvider() {
        // Same source as the StoreConfiguration binding: the store's configuration object also
        // serves as the ExtensionProvider.
        return store.getConfiguration();
    }

    @Provides
    @Named("computation")
    Scheduler provideComputationScheduler() {
        // The RxJava 1 and RxJava 3 schedulers below share the names "computation" and
        // "mainThread"; Dagger tells each pair apart by return type.
        return Schedulers.computation();
    }

    @Provides
    @Named("mainThread")
    Scheduler provideMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @Named("computation")
    io.reactivex.rxjava3.core.Scheduler provideComputationScheduler3() {
        return io.reactivex.rxjava3.schedulers.Schedulers.computation();
    }

    @Provides
    @Named("mainThread")
    io.reactivex.rxjava3.core.Scheduler provideMainThreadScheduler3() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Provides
    @Singleton
    Realm providesRealm() {
        // Realm must be initialised with a context before it is opened, so this runs first on
        // every call, including the retry below.
        Realm.init(application);
        // The schema version tracks the latest version Migration reports, and Migration upgrades
        // older files to it; only classes in SolletixRealmModule belong to this schema.
        final RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("solletix.realm")
                .schemaVersion(Migration.getLatestVersion().getValue())
                .migration(new Migration())
                .modules(new SolletixRealmModule())
                .build();

        try {
            return Realm.getInstance(configuration);
        } catch (IllegalArgumentException | RealmFileException ex) {
            // If opening fails with IllegalArgumentException or RealmFileException, the file is
            // deleted and the method calls itself to open a new empty database, so all stored data
            // is lost in that case.
            Realm.deleteRealm(configuration);
            return providesRealm();
        }
    }

    @Provides
    @Singleton
    Database providesDatabase(final Realm realm) {
        // RealmDatabase and RealmAccountDatabase below both wrap this same singleton Realm.
        return new RealmDatabase(realm);
    }

    @Provides
    @Singleton
    AccountDatabase providesAccountDatabase(final Realm realm) {
        return new RealmAccountDatabase(realm);
    }

    @Provides
    CartCoordinator provideDefaultCartCoordinator(final CartCoordinator.Factory factory) {
        // Unscoped, so createDefault() is called again on every injection.
        return factory.createDefault();
    }

    @Provides
    AnalyticsTracker provideAnalyticsTracker(final Analytics analytics) {
        // Unscoped, so tracker() is called on every injection.
        return analytics.tracker();
    }

    @Provides
    CrashReporter provideCrashReporter() {
        // Taken from the application object; unscoped, so it is re-read on every injection and on
        // the direct call in provideSecurePreferences.
        return application.getCrashReporter();
    }

    @Provides
    @Singleton
    Preferences providePreferences() {
        // Calls sibling module methods directly rather than through Dagger, building the
        // preferences from the application context and package name.
        return new AndroidPreferences(provideApplicationContext(), providesPackageName());
    }

    @Provides
    @Singleton
    DeveloperPreferences provideDeveloperPreferences(final StoreConfiguration storeConfiguration, final Resources resources) {
        // Build types with a developer menu get real preferences over a new AndroidPreferences
        // from providePreferences(). That direct call makes a separate instance from the
        // @Singleton Preferences binding. Other build types get DummyDeveloperPreferences.
        if (storeConfiguration.getBuildType().hasDeveloperMenu()) {
            return new AndroidDeveloperPreferences(providePreferences(), resources);
        } else {
            return new DummyDeveloperPreferences();
        }
    }

    @Provides
    @Singleton
    SecurePreferences provideSecurePreferences() {
        // The context, package name and crash reporter all come from direct calls to this module's
        // own methods.
        return AndroidSecurePreferences.create(provideApplicationContext(), providesPackageName(), provideCrashReporter());
    }

    @Provides
    @Singleton
    NotificationsApiController provideNotificationsApiController(final NotificationsApiController.Factory factory) {
        // Passes the ANDROID constant directly, the same value the SystemUtilProvider binding
        // below returns.
        return factory.create(SystemUtilProvider.ANDROID);
    }

    @Provides
    @Singleton
    SystemUtilProvider provideSystemUtilProvider() {
        return SystemUtilProvider.ANDROID;
    }

    @Provides
    @Singleton
    BottomTabProvider provideBottomTabProvider(final Resources resources, final AccountManager accountManager, final StoreConfiguration storeConfiguration, final TopLevelNavigationManager topLevelNavigationManager) {
        // Besides Resources and StoreConfiguration, this needs AccountManager and
        // TopLevelNavigationManager from elsewhere in the graph.
        return new DefaultBottomTabProvider(resources, accountManager, storeConfiguration, topLevelNavigationManager);
    }

    @Provides
    @Singleton
    NativeCheckoutAnalytics provideNativeCheckoutAnalytics(final Analytics analytics) {
        // Adapts the injected Analytics to the NativeCheckoutAnalytics interface.
        return new NativeCheckoutAnalyticsAdapter(analytics);
    }

    @Provides
    @Singleton
    ProfileImageManager provideProfileImageManager(final Context context) {
        return new ProfileImageManager(context);
    }

    @Provides
    @Singleton
    DeferredLinkClient provideDeferredLinkClient() {
        return new FirebaseDeferredLinkClient();
    }

}
