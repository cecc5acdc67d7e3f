/*
 * Dagger factory for WebCheckoutViewModel.Factory: it holds one provider per constructor argument
 * of that Factory. On each get() it asks every provider for a value and builds a new Factory from
 * them. The static create wraps the eight providers in a new instance of this class. Nothing is
 * cached here, so any sharing of dependencies depends on what each provider returns.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.WebCheckoutInitiator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class WebCheckoutViewModel_Factory_Factory implements Factory<WebCheckoutViewModel.Factory> {
  /**
   * One provider per dependency of WebCheckoutViewModel.Factory; values are fetched lazily in
   * get(), not at construction.
   */
  private final Provider<WebCheckoutInitiator.Factory> initiatorFactoryProvider;

  private final Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider;

  private final Provider<WebCheckoutToolbarViewModel.Factory> toolbarViewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Provider order matches the Factory constructor's parameter order, which get() relies on when
   * it passes values by position.
   */
  public WebCheckoutViewModel_Factory_Factory(
      Provider<WebCheckoutInitiator.Factory> initiatorFactoryProvider,
      Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider,
      Provider<WebCheckoutToolbarViewModel.Factory> toolbarViewModelFactoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.initiatorFactoryProvider = initiatorFactoryProvider;
    this.cartCoordinatorFactoryProvider = cartCoordinatorFactoryProvider;
    this.toolbarViewModelFactoryProvider = toolbarViewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public WebCheckoutViewModel.Factory get() {
    // Each provider is queried on every call, so whether two Factories built here share
    // dependencies depends on what the providers return.
    return new WebCheckoutViewModel.Factory(
        initiatorFactoryProvider.get(),
        cartCoordinatorFactoryProvider.get(),
        toolbarViewModelFactoryProvider.get(),
        resourcesProvider.get(),
        analyticsTrackerProvider.get(),
        mainThreadSchedulerProvider.get(),
        crashReporterProvider.get(),
        storeConfigurationProvider.get());
  }

  /**
   * Static entry point that takes the same eight providers in the same order as the constructor.
   */
  public static Factory<WebCheckoutViewModel.Factory> create(
      Provider<WebCheckoutInitiator.Factory> initiatorFactoryProvider,
      Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider,
      Provider<WebCheckoutToolbarViewModel.Factory> toolbarViewModelFactoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new WebCheckoutViewModel_Factory_Factory(
        initiatorFactoryProvider,
        cartCoordinatorFactoryProvider,
        toolbarViewModelFactoryProvider,
        resourcesProvider,
        analyticsTrackerProvider,
        mainThreadSchedulerProvider,
        crashReporterProvider,
        storeConfigurationProvider);
  }
}
