/*
 * Fills a ShopContainerFragment's inherited crash reporter and resources, plus its own product and
 * category repositories, from four Dagger providers. injectMembers sets the base fields through
 * ContentItemContainerFragment_MembersInjector and then the two repositories through setters
 * defined here.
 */
package com.solletix.core.fragments.navigation;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopContainerFragment_MembersInjector
    implements MembersInjector<ShopContainerFragment> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  /**
   * The argument order must match create and the field list, because all four parameters are
   * Provider types and a swapped pair would still compile.
   */
  public ShopContainerFragment_MembersInjector(
      Provider<CrashReporter> crashReporterProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.resourcesProvider = resourcesProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static MembersInjector<ShopContainerFragment> create(
      Provider<CrashReporter> crashReporterProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new ShopContainerFragment_MembersInjector(
        crashReporterProvider, resourcesProvider, productRepositoryProvider, categoryRepositoryProvider);
  }

  /**
   * Order: crash reporter, resources, product repository, then category repository, with each
   * provider asked once per call.
   */
  @Override
  public void injectMembers(ShopContainerFragment instance) {
    // Passing this fragment to the base setter compiles only because ShopContainerFragment is a
    // subtype of ContentItemContainerFragment.
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance, crashReporterProvider.get());
    ContentItemContainerFragment_MembersInjector.injectResources(instance, resourcesProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
  }

  public static void injectProductRepository(
      ShopContainerFragment instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  /**
   * Independent of the product repository setter, so either can be called alone.
   */
  public static void injectCategoryRepository(
      ShopContainerFragment instance, CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }
}
