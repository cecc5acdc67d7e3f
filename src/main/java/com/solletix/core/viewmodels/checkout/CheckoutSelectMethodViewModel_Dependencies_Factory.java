/*
 * Assembles CheckoutSelectMethodViewModel.Dependencies for Dagger from eight providers. The
 * constructor only stores the providers. get() asks each one once and passes the results straight
 * through, and create() builds the same factory typed as the Factory interface. Whether two get()
 * calls share a resources object, scheduler or tracker depends on how each provider is bound, not
 * on this class.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies; the session comes from the controller factory at that moment.
 */
public final class CheckoutSelectMethodViewModel_Dependencies_Factory implements Factory<CheckoutSelectMethodViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<NativeCheckoutAnalytics> analyticsProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until get() runs.
   */
  public CheckoutSelectMethodViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached, so a caller that needs one shared Dependencies has to keep the instance
   * itself.
   */
  @Override
  public CheckoutSelectMethodViewModel.Dependencies get() {
    // Arguments are positional and follow the Dependencies constructor's parameter order. Adding a
    // dependency means adding a field, a constructor parameter, a create() parameter and an
    // argument here, all in the same position.
    return new CheckoutSelectMethodViewModel.Dependencies(
        resourcesProvider.get(),
        analyticsTrackerProvider.get(),
        storeConfigurationProvider.get(),
        imageServiceProvider.get(),
        sessionControllerFactoryProvider.get(),
        schedulerProvider.get(),
        crashReporterProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Returns the concrete factory under the Factory interface type, with the same providers in the
   * same order as the constructor.
   */
  public static Factory<CheckoutSelectMethodViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider) {
    return new CheckoutSelectMethodViewModel_Dependencies_Factory(
        resourcesProvider,
        analyticsTrackerProvider,
        storeConfigurationProvider,
        imageServiceProvider,
        sessionControllerFactoryProvider,
        schedulerProvider,
        crashReporterProvider,
        analyticsProvider);
  }
}
