/*
 * Fills the four injected fields of FullscreenGalleryActivityViewModel. injectMembers pulls one
 * object from each provider on every call, in a fixed order, and assigns it through a static
 * setter per field. The setters write the package-private fields directly, which is why this class
 * lives in the same package. Whether two view models share an instance depends on how each
 * provider is scoped, not on this class.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenGalleryActivityViewModel_MembersInjector
    implements MembersInjector<FullscreenGalleryActivityViewModel> {
  private final Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public FullscreenGalleryActivityViewModel_MembersInjector(
      Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.galleryViewModelFactoryProvider = galleryViewModelFactoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static shortcut with the same effect as calling the constructor.
   */
  public static MembersInjector<FullscreenGalleryActivityViewModel> create(
      Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FullscreenGalleryActivityViewModel_MembersInjector(
        galleryViewModelFactoryProvider,
        productRepositoryProvider,
        crashReporterProvider,
        analyticsTrackerProvider);
  }

  /**
   * Calls get on every provider for each instance, so unscoped providers give each view model
   * fresh dependencies.
   */
  @Override
  public void injectMembers(FullscreenGalleryActivityViewModel instance) {
    injectGalleryViewModelFactory(instance, galleryViewModelFactoryProvider.get());
    injectProductRepository(instance, productRepositoryProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Each static setter can also be called on its own to set a single field; no value is checked
   * before assignment.
   */
  public static void injectGalleryViewModelFactory(
      FullscreenGalleryActivityViewModel instance, GalleryViewModel.Factory galleryViewModelFactory) {
    instance.galleryViewModelFactory = galleryViewModelFactory;
  }

  public static void injectProductRepository(
      FullscreenGalleryActivityViewModel instance, ProductRepository productRepository) {
    instance.productRepository = productRepository;
  }

  public static void injectCrashReporter(
      FullscreenGalleryActivityViewModel instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectAnalyticsTracker(
      FullscreenGalleryActivityViewModel instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
