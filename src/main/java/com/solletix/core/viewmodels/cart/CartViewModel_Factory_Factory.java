/*
 * Supplies CartViewModel.Factory instances for Dagger. It keeps one Provider for each of the
 * eleven constructor arguments. On every get() call it resolves each provider and passes the
 * results positionally to the CartViewModel.Factory constructor. The static create method wraps
 * the same providers in a new instance and returns it as a Dagger Factory.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartViewModel_Factory_Factory implements Factory<CartViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<ProductCartItemViewModel.Factory> cartItemViewModelFactoryProvider;

  /**
   * Resolved on each get(); whether the resulting Factory receives a fresh CartTotalsViewModel or
   * a shared one depends on the binding behind this provider, not on this class.
   */
  private final Provider<CartTotalsViewModel> cartTotalsViewModelProvider;

  private final Provider<CartPromotionsDrawerViewModel.Factory> promotionsDrawerFactoryProvider;

  private final Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * A plain Scheduler provider with no qualifier here, so the scheduler it yields is fixed
   * entirely by the binding that supplies it.
   */
  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ExperimentManager> experimentManagerProvider;

  /**
   * Only stores the providers, so constructing this object never builds any dependency; all
   * resolution happens in get().
   */
  public CartViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<ProductCartItemViewModel.Factory> cartItemViewModelFactoryProvider,
      Provider<CartTotalsViewModel> cartTotalsViewModelProvider,
      Provider<CartPromotionsDrawerViewModel.Factory> promotionsDrawerFactoryProvider,
      Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.cartItemViewModelFactoryProvider = cartItemViewModelFactoryProvider;
    this.cartTotalsViewModelProvider = cartTotalsViewModelProvider;
    this.promotionsDrawerFactoryProvider = promotionsDrawerFactoryProvider;
    this.pageViewModelFactoryProvider = pageViewModelFactoryProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.experimentManagerProvider = experimentManagerProvider;
  }

  @Override
  public CartViewModel.Factory get() {
    // The arguments must stay in the order of the CartViewModel.Factory constructor parameters.
    // Java evaluates them left to right, so if one provider throws, the providers after it are not
    // called and no Factory is built.
    return new CartViewModel.Factory(resourcesProvider.get(), cartCoordinatorProvider.get(), cartItemViewModelFactoryProvider.get(), cartTotalsViewModelProvider.get(), promotionsDrawerFactoryProvider.get(), pageViewModelFactoryProvider.get(), storeConfigurationProvider.get(), analyticsTrackerProvider.get(), mainThreadProvider.get(), crashReporterProvider.get(), experimentManagerProvider.get());
  }

  public static Factory<CartViewModel.Factory> create(Provider<Resources> resourcesProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<ProductCartItemViewModel.Factory> cartItemViewModelFactoryProvider,
      Provider<CartTotalsViewModel> cartTotalsViewModelProvider,
      Provider<CartPromotionsDrawerViewModel.Factory> promotionsDrawerFactoryProvider,
      Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<ExperimentManager> experimentManagerProvider) {
    // Equivalent to calling the constructor, but the result is typed as the Dagger Factory
    // interface.
    return new CartViewModel_Factory_Factory(resourcesProvider, cartCoordinatorProvider, cartItemViewModelFactoryProvider, cartTotalsViewModelProvider, promotionsDrawerFactoryProvider, pageViewModelFactoryProvider, storeConfigurationProvider, analyticsTrackerProvider, mainThreadProvider, crashReporterProvider, experimentManagerProvider);
  }
}
