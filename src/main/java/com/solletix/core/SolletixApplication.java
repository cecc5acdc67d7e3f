/*
 * Bootstraps the app process: a subclass picks the store, then onCreate builds the static
 * dependency component from it, fills the injected fields, and uses them to wire the store's
 * configuration, theming, menu item providers and memory callbacks. Shared state lives in two
 * statics, the component and an ObjectWatcher, both set during onCreate and read through static
 * getters, plus the most recently started activity tracked by lifecycle callbacks. Order matters:
 * doSetUpStore must set the store before the component is built, and injected fields are null
 * until component.inject runs.
 */
package com.solletix.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.solletix.core.library.debug.ObjectWatcher;
import com.solletix.core.library.injection.ApplicationComponent;
import com.solletix.core.library.injection.ApplicationModule;
import com.solletix.core.library.injection.DaggerApplicationComponent;
import com.solletix.core.library.menu.AllSubcategoryMenuItemsProvider;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.menu.CategoryMenuItemProvider;
import com.solletix.core.library.menu.DefaultMenuItemsProvider;
import com.solletix.core.library.menu.HomeWallPreviewMenuItemProvider;
import com.solletix.core.library.menu.LookbooksMenuItemProvider;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.Store;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.util.CrashReporter;

import java.util.Arrays;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public abstract class SolletixApplication extends Application {

    /**
     * Assigned once in onCreate and null until then, which getComponent turns into an
     * IllegalStateException.
     */
    private static ApplicationComponent component;
    private static ObjectWatcher objectWatcher;

    @Inject CatalogMenuController menuController;
    @Inject protected OkHttpClient httpClient;
    @Inject ThemingEngine themingEngine;
    @Inject CategoryRepository categoryRepository;
    @Inject Resources resources;
    @Inject StorefrontApiController storefrontApiController;
    @Inject NotificationsApiController notificationsApiController;
    @Inject DeveloperPreferences developerPreferences;
    @Inject LookbookRepository lookbookRepository;
    @Inject TopLevelNavigationManager topLevelNavigationManager;

    /**
     * Supplied by the subclass through setCurrentStore during doSetUpStore; it is passed into
     * ApplicationModule and dereferenced right after injection, so a store left null fails with a
     * NullPointerException at the first getConfiguration call.
     */
    private Store currentStore;
    private Activity currentActivity;

    @Override public void onCreate() {
        super.onCreate();
        doSetUpStore();
        registerActivityLifecycleCallbacks();

        // Built after doSetUpStore so that ApplicationModule receives the chosen store rather than
        // null.
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, currentStore))
                .build();
        component.inject(this);

        // Must follow inject, since developerPreferences and storefrontApiController are still
        // null before it.
        currentStore.getConfiguration().setDeveloperPreferences(developerPreferences);
        currentStore.getConfiguration().setDependencies(storefrontApiController);

        currentStore.getTheme().setupBasicThemingRules(this, themingEngine);
        currentStore.getTheme().setupThemingOverrides(this, themingEngine);
        menuController.addItemProvider(new CategoryMenuItemProvider(categoryRepository));
        menuController.addItemProvider(new DefaultMenuItemsProvider(resources));
        // The all-subcategory provider is registered only when the store configuration asks for
        // it; the other four providers are always added, in this fixed order.
        if (currentStore.getConfiguration().shouldShowAllSubCategoryItem()) {
            menuController.addItemProvider(new AllSubcategoryMenuItemsProvider(resources));
        }
        menuController.addItemProvider(new LookbooksMenuItemProvider(topLevelNavigationManager, resources));
        menuController.addItemProvider(new HomeWallPreviewMenuItemProvider(resources));

        // Lets the storefront controller receive Android's configuration-change and low-memory
        // callbacks for the whole application.
        registerComponentCallbacks(storefrontApiController.componentCallbacks);

        objectWatcher = new ObjectWatcher();
    }

    public abstract void doSetUpStore();

    /**
     * Meant to be called from doSetUpStore; a later call changes this field but not the store
     * reference already handed to ApplicationModule.
     */
    protected void setCurrentStore(Store store) {
        currentStore = store;
    }

    /**
     * Log an uncaught exception to the logcat
     * @param exception the uncaught exception
     */
    private void logUncaughtException(Thread thread, Throwable exception) {
        logException(exception);
    }

    /**
     * Register activity lifecycle callbacks to keep track of current activities
     */
    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override public void onActivityStarted(Activity activity) {
                // Tracks the latest started activity; stopping does not clear it, so getActivity
                // can return an activity that is stopped but not yet destroyed.
                currentActivity = activity;
            }

            @Override public void onActivityResumed(Activity activity) {

            }

            @Override public void onActivityPaused(Activity activity) {

            }

            @Override public void onActivityStopped(Activity activity) {

            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override public void onActivityDestroyed(Activity activity) {
                // Clears only if the destroyed activity is still the tracked one: with A then B
                // started, destroying A leaves B as current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * Log an exception to the logcat.
     * @param ex the exception to be logged
     */
    private void logException(Throwable ex) {
        // String concatenation turns a missing cause or message into the text "null";
        // Arrays.toString joins all stack frames into one bracketed, comma-separated line.
        Log.e("Uncaught exception:", "Cause: " + ex.getCause() + "\nMessage: " + ex.getMessage() +
                "\nStacktrace: " + Arrays.toString(ex.getStackTrace()));
    }

    public static ApplicationComponent getComponent() {
        if (component == null) {
            throw new IllegalStateException("Requesting application component before it has been initialized");
        }
        return component;
    }

    /**
     * Returns null until onCreate has reached its last step.
     */
    public static ObjectWatcher getObjectWatcher() {
        return objectWatcher;
    }

    /**
     * Null before any activity has started and after the tracked one is destroyed.
     */
    public Activity getActivity() {
        return this.currentActivity;
    }

    public abstract CrashReporter getCrashReporter();
}
