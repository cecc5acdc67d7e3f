/*
 * Turns a CartCoordinator.Factory into a CartCoordinator binding. Each get() resolves the factory
 * from its Provider and hands it to ApplicationModule.provideDefaultCartCoordinator, which asks it
 * for the default coordinator.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.cart.CartCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDefaultCartCoordinatorFactory implements Factory<CartCoordinator> {
  private final ApplicationModule module;

  private final Provider<CartCoordinator.Factory> factoryProvider;

  public ApplicationModule_ProvideDefaultCartCoordinatorFactory(ApplicationModule module,
      Provider<CartCoordinator.Factory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CartCoordinator get() {
    // The factory is resolved and createDefault() invoked on every call; a null coordinator is
    // rejected with NullPointerException.
    return Preconditions.checkNotNull(module.provideDefaultCartCoordinator(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartCoordinator> create(ApplicationModule module,
      Provider<CartCoordinator.Factory> factoryProvider) {
    return new ApplicationModule_ProvideDefaultCartCoordinatorFactory(module, factoryProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideDefaultCartCoordinator(CartCoordinator.Factory)}.
   */
  public static CartCoordinator proxyProvideDefaultCartCoordinator(ApplicationModule instance,
      CartCoordinator.Factory factory) {
    // The caller supplies the factory, and no null check is applied.
    return instance.provideDefaultCartCoordinator(factory);
  }
}
