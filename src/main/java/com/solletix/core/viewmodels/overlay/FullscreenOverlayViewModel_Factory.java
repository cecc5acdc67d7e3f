/*
 * Builds FullscreenOverlayViewModel instances from seven providers that match the view model's
 * injected constructor. They supply resources, the package name, computation and main-thread
 * schedulers, the account manager, the crash reporter and the store theme. Each get call resolves
 * all seven and constructs a new view model, which in turn builds its own card view model and
 * state stream.
 */
package com.solletix.core.viewmodels.overlay;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class FullscreenOverlayViewModel_Factory implements Factory<FullscreenOverlayViewModel> {
  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the String injected under the name packageName, which ends up in the Play Store
   * navigation request.
   */
  private final Provider<String> packageNameProvider;

  /**
   * The two scheduler providers have the same type, so only their position tells them apart:
   * computation goes third and main thread fourth.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public FullscreenOverlayViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<String> packageNameProvider, Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<StoreTheme> storeThemeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.packageNameProvider = packageNameProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  @Override
  public FullscreenOverlayViewModel get() {
    // Swapping the two scheduler arguments would still compile but would hand the card view model
    // the wrong schedulers, so this order must follow the constructor's.
    return new FullscreenOverlayViewModel(resourcesProvider.get(), packageNameProvider.get(), computationSchedulerProvider.get(), mainThreadSchedulerProvider.get(), accountManagerProvider.get(), crashReporterProvider.get(), storeThemeProvider.get());
  }

  public static Factory<FullscreenOverlayViewModel> create(Provider<Resources> resourcesProvider,
      Provider<String> packageNameProvider, Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<StoreTheme> storeThemeProvider) {
    // Equivalent to the constructor, returned as the Factory interface.
    return new FullscreenOverlayViewModel_Factory(resourcesProvider, packageNameProvider, computationSchedulerProvider, mainThreadSchedulerProvider, accountManagerProvider, crashReporterProvider, storeThemeProvider);
  }
}
