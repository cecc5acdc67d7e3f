/*
 * Dagger binding for LookDetailViewModel.Factory that holds seven providers and resolves them only
 * when get is called, producing a new Factory each time. The look item factory it needs is the
 * type produced by LookDetailItemLookViewModel_Factory_Factory, so that binding must be available
 * for this one to work.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.viewmodels.ProductItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookDetailViewModel_Factory_Factory implements Factory<LookDetailViewModel.Factory> {

  private final Provider<LookbookRepository> lookbookRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Supplies the factory for the look image items on the detail screen.
   */
  private final Provider<LookDetailItemLookViewModel.Factory> lookItemFactoryProvider;

  /**
   * Supplies the factory for the product rows of the look.
   */
  private final Provider<ProductItemViewModel.Factory> productItemFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The image service is the last constructor argument here, after resources, whereas the other
   * lookbook bindings in this package take it first.
   */
  private final Provider<ImageService> imageServiceProvider;

  public LookDetailViewModel_Factory_Factory(
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<LookDetailItemLookViewModel.Factory> lookItemFactoryProvider,
      Provider<ProductItemViewModel.Factory> productItemFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<ImageService> imageServiceProvider) {
    this.lookbookRepositoryProvider = lookbookRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.lookItemFactoryProvider = lookItemFactoryProvider;
    this.productItemFactoryProvider = productItemFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public LookDetailViewModel.Factory get() {
    // Arguments are passed by position and must keep the Factory constructor's order; every
    // provider is resolved anew on each call.
    return new LookDetailViewModel.Factory(lookbookRepositoryProvider.get(), productRepositoryProvider.get(), lookItemFactoryProvider.get(), productItemFactoryProvider.get(), analyticsTrackerProvider.get(), resourcesProvider.get(), imageServiceProvider.get());
  }

  /**
   * Builds the binding from the same seven providers in constructor order, without resolving any
   * of them.
   */
  public static Factory<LookDetailViewModel.Factory> create(
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<LookDetailItemLookViewModel.Factory> lookItemFactoryProvider,
      Provider<ProductItemViewModel.Factory> productItemFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<ImageService> imageServiceProvider) {
    return new LookDetailViewModel_Factory_Factory(lookbookRepositoryProvider, productRepositoryProvider, lookItemFactoryProvider, productItemFactoryProvider, analyticsTrackerProvider, resourcesProvider, imageServiceProvider);
  }
}
