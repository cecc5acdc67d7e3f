/*
 * Builds MainActivityViewModel instances for Dagger from twelve providers, which are stored when
 * the factory is created and only asked for values inside get(). get() resolves eleven of them as
 * constructor arguments in a fixed order, then sets the twelfth, the main-thread Scheduler, onto
 * the new instance through MainActivityViewModel_MembersInjector before returning it. Each get()
 * call asks every provider again, so whether instances share dependencies depends on how each
 * provider is scoped. create is a static shortcut for the constructor. newMainActivityViewModel
 * builds the view model from values that are already resolved and does not set the scheduler
 * field.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.launch.MainActivityState;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<MainActivityState.Machine> stateMachineProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<VisitorManager> visitorManagerProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ProfileImageManager> profileImageManagerProvider;

  private final Provider<StorefrontApiController> storeFrontApiControllerProvider;

  private final Provider<CacheController> cacheControllerProvider;

  /**
   * Unlike the other eleven providers, this one is never passed to the view model's constructor;
   * get() uses it only after construction, to fill the mainThread field.
   */
  private final Provider<Scheduler> mainThreadProvider;

  /**
   * Only stores the providers; no dependency is resolved here, so building the factory stays cheap
   * even if some providers are costly to resolve.
   */
  public MainActivityViewModel_Factory(
      Provider<MainActivityState.Machine> stateMachineProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<StorefrontApiController> storeFrontApiControllerProvider,
      Provider<CacheController> cacheControllerProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.stateMachineProvider = stateMachineProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.visitorManagerProvider = visitorManagerProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.profileImageManagerProvider = profileImageManagerProvider;
    this.storeFrontApiControllerProvider = storeFrontApiControllerProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // The argument order must match MainActivityViewModel's constructor parameter order. Each
    // provider is asked exactly once per get() call.
    MainActivityViewModel instance =
    new MainActivityViewModel(
        stateMachineProvider.get(),
        preferencesProvider.get(),
        accountManagerProvider.get(),
        visitorManagerProvider.get(),
        notificationsApiControllerProvider.get(),
        analyticsTrackerProvider.get(),
        developerPreferencesProvider.get(),
        crashReporterProvider.get(),
        profileImageManagerProvider.get(),
        storeFrontApiControllerProvider.get(),
        cacheControllerProvider.get());
    // The scheduler arrives only after the constructor has returned, so code running inside
    // MainActivityViewModel's constructor does not see this injected value.
    MainActivityViewModel_MembersInjector.injectMainThread(instance, mainThreadProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, with the parameters in the same order; it adds no
   * behaviour of its own.
   */
  public static Factory<MainActivityViewModel> create(
      Provider<MainActivityState.Machine> stateMachineProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProfileImageManager> profileImageManagerProvider,
      Provider<StorefrontApiController> storeFrontApiControllerProvider,
      Provider<CacheController> cacheControllerProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new MainActivityViewModel_Factory(
        stateMachineProvider,
        preferencesProvider,
        accountManagerProvider,
        visitorManagerProvider,
        notificationsApiControllerProvider,
        analyticsTrackerProvider,
        developerPreferencesProvider,
        crashReporterProvider,
        profileImageManagerProvider,
        storeFrontApiControllerProvider,
        cacheControllerProvider,
        mainThreadProvider);
  }

  /** Proxies {@link MainActivityViewModel#MainActivityViewModel} */
  public static MainActivityViewModel newMainActivityViewModel(
      MainActivityState.Machine stateMachine,
      Preferences preferences,
      AccountManager accountManager,
      VisitorManager visitorManager,
      NotificationsApiController notificationsApiController,
      AnalyticsTracker analyticsTracker,
      DeveloperPreferences developerPreferences,
      CrashReporter crashReporter,
      ProfileImageManager profileImageManager,
      StorefrontApiController storeFrontApiController,
      CacheController cacheController) {
    // Unlike get(), this path does not call injectMainThread. The returned instance keeps whatever
    // mainThread value its constructor leaves, until
    // MainActivityViewModel_MembersInjector.injectMainThread is called on it.
    return new MainActivityViewModel(
  stateMachine,
  preferences,
  accountManager,
  visitorManager,
  notificationsApiController,
  analyticsTracker,
  developerPreferences,
  crashReporter,
  profileImageManager,
  storeFrontApiController,
  cacheController);
  }
}
