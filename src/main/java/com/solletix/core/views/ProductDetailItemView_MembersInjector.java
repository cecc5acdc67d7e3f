/*
 * Fills the four @Inject fields of ProductDetailItemView from Dagger providers. injectMembers
 * takes one value from each provider and assigns it through a static helper, and each helper can
 * also be called on its own. The fields are package-private, so the helpers can assign them
 * directly from this package.
 */
package com.solletix.core.views;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.LottieManager;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailItemView_MembersInjector implements MembersInjector<ProductDetailItemView> {
  /**
   * The providers are kept and queried again on every injectMembers call, so scoping decides
   * whether instances are shared.
   */
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<ExtensionProvider> extensionProvider;

  private final Provider<LottieManager> lottieManagerProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public ProductDetailItemView_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<LottieManager> lottieManagerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.extensionProvider = extensionProvider;
    this.lottieManagerProvider = lottieManagerProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Builds the same injector as the constructor.
   */
  public static MembersInjector<ProductDetailItemView> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<LottieManager> lottieManagerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new ProductDetailItemView_MembersInjector(themingEngineProvider,
        extensionProvider,
        lottieManagerProvider,
        firebasePerformanceProvider);
  }

  @Override
  public void injectMembers(ProductDetailItemView instance) {
    // Each provider is queried once per injection, in this order: theming engine, extension
    // provider, Lottie manager, performance service.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectExtensionProvider(instance, extensionProvider.get());
    injectLottieManager(instance, lottieManagerProvider.get());
    injectFirebasePerformance(instance, firebasePerformanceProvider.get());
  }

  public static void injectThemingEngine(ProductDetailItemView instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectExtensionProvider(ProductDetailItemView instance,
      ExtensionProvider extensionProvider) {
    instance.extensionProvider = extensionProvider;
  }

  public static void injectLottieManager(ProductDetailItemView instance,
      LottieManager lottieManager) {
    instance.lottieManager = lottieManager;
  }

  public static void injectFirebasePerformance(ProductDetailItemView instance,
      FirebasePerformance firebasePerformance) {
    instance.firebasePerformance = firebasePerformance;
  }
}
