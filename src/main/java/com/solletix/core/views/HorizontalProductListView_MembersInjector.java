/*
 * Dependency injection helper that fills five fields of a HorizontalProductListView from
 * providers: theming engine, resources, storefront API controller, product card view model factory
 * and analytics tracker. create and the constructor only store the providers. injectMembers
 * fetches one value from each provider and passes it to the matching static setter, which writes
 * the field directly.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.ProductCardItemViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HorizontalProductListView_MembersInjector implements MembersInjector<HorizontalProductListView> {
  /**
   * One provider per injected field; each one is read once for every injectMembers call.
   */
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<ProductCardItemViewModel.Factory> vmFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public HorizontalProductListView_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<ProductCardItemViewModel.Factory> vmFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<HorizontalProductListView> create(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<ProductCardItemViewModel.Factory> vmFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new HorizontalProductListView_MembersInjector(
        themingEngineProvider,
        resourcesProvider,
        storefrontApiControllerProvider,
        vmFactoryProvider,
        analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(HorizontalProductListView instance) {
    // Fields are assigned in a fixed order, and each provider's get is called right before its
    // field is set.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectThemingEngine(HorizontalProductListView instance,
      ThemingEngine themingEngine) {
    // Direct field writes need these fields to be visible to this package.
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(HorizontalProductListView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStorefrontApiController(HorizontalProductListView instance,
      StorefrontApiController storefrontApiController) {
    instance.storefrontApiController = storefrontApiController;
  }

  public static void injectVmFactory(HorizontalProductListView instance,
      ProductCardItemViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  public static void injectAnalyticsTracker(HorizontalProductListView instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
