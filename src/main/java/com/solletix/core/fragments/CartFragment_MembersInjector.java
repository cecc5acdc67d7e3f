/*
 * Fills a CartFragment's six injectable fields from javax.inject Providers held by this injector.
 * The constructor, or create, stores one Provider per dependency. injectMembers calls get() on
 * each Provider in a fixed order and hands the result to the matching static inject method, which
 * writes one field. The static methods can also be called alone to set a single field. get() runs
 * on every injectMembers call, so whether two fragments share an instance depends on how each
 * Provider is scoped.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.cart.CartViewModel;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  /**
   * Supplies the factory the fragment uses to build its CartViewModel; held as a Provider so the
   * value is obtained only when injection runs.
   */
  private final Provider<CartViewModel.Factory> cartFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Written to the fragment's mainThread field; which thread this Scheduler runs on depends on how
   * the Provider was bound, not on anything here.
   */
  private final Provider<Scheduler> mainThreadProvider;

  public CartFragment_MembersInjector(Provider<CartViewModel.Factory> cartFactoryProvider,
      Provider<Resources> resourcesProvider, Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.cartFactoryProvider = cartFactoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CartFragment> create(
      Provider<CartViewModel.Factory> cartFactoryProvider, Provider<Resources> resourcesProvider,
      Provider<ThemingEngine> themingEngineProvider, Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new CartFragment_MembersInjector(cartFactoryProvider, resourcesProvider,
        themingEngineProvider, storeThemeProvider, storeConfigurationProvider, mainThreadProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // Each get() runs once per injection, in this order; if one Provider throws, the fields before
    // it are already written and the rest stay unset.
    injectCartFactory(instance, cartFactoryProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectThemingEngine(instance, themingEngineProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
  }

  /**
   * Writes directly to the field, so the field must be visible from this package; there is no null
   * check, and a null value is stored as is.
   */
  public static void injectCartFactory(CartFragment instance,
      CartViewModel.Factory cartFactory) {
    instance.cartFactory = cartFactory;
  }

  public static void injectResources(CartFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectThemingEngine(CartFragment instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectStoreTheme(CartFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectStoreConfiguration(CartFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectMainThread(CartFragment instance, Scheduler mainThread) {
    instance.mainThread = mainThread;
  }
}
