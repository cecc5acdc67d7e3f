/*
 * Dagger factory that builds DefaultDescriptionItemProvider from five providers. get constructs a
 * new instance on each call. create wraps the providers without resolving any of them.
 * newDefaultDescriptionItemProvider builds an instance directly from values that are already
 * resolved.
 */
package com.solletix.core.library.productdetail.description;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDescriptionItemProvider_Factory implements Factory<DefaultDescriptionItemProvider> {
  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ProductDescriptionGlanceItemViewModel.Factory> glanceVMFactoryProvider;

  private final Provider<ProductListFragmentViewModel> productListViewModelProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DefaultDescriptionItemProvider_Factory(
      Provider<StoreConfiguration> configurationProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductDescriptionGlanceItemViewModel.Factory> glanceVMFactoryProvider,
      Provider<ProductListFragmentViewModel> productListViewModelProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.configurationProvider = configurationProvider;
    this.resourcesProvider = resourcesProvider;
    this.glanceVMFactoryProvider = glanceVMFactoryProvider;
    this.productListViewModelProvider = productListViewModelProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Resolves resources, glance factory and analytics tracker on each call. The store configuration
   * and list view model providers are passed unresolved, because the constructor resolves the
   * first itself and calls the second once per list.
   */
  @Override
  public DefaultDescriptionItemProvider get() {
    return new DefaultDescriptionItemProvider(
        configurationProvider,
        resourcesProvider.get(),
        glanceVMFactoryProvider.get(),
        productListViewModelProvider,
        analyticsTrackerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<DefaultDescriptionItemProvider> create(
      Provider<StoreConfiguration> configurationProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductDescriptionGlanceItemViewModel.Factory> glanceVMFactoryProvider,
      Provider<ProductListFragmentViewModel> productListViewModelProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DefaultDescriptionItemProvider_Factory(
        configurationProvider,
        resourcesProvider,
        glanceVMFactoryProvider,
        productListViewModelProvider,
        analyticsTrackerProvider);
  }

  /**
   * Skips the factory instance entirely; the caller supplies resolved values, except the two
   * providers the constructor needs as Providers.
   */
  public static DefaultDescriptionItemProvider newDefaultDescriptionItemProvider(
      Provider<StoreConfiguration> storeConfigurationProvider,
      Resources resources,
      ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory,
      Provider<ProductListFragmentViewModel> productListViewModelProvider,
      AnalyticsTracker analyticsTracker) {
    return new DefaultDescriptionItemProvider(
        storeConfigurationProvider,
        resources,
        glanceVMFactory,
        productListViewModelProvider,
        analyticsTracker);
  }
}
