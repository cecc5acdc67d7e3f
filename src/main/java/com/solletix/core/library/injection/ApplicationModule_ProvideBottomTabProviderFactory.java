/*
 * Wraps ApplicationModule.provideBottomTabProvider as a Dagger Factory. It holds the module plus
 * four Providers, one per parameter of the module method, and resolves all four again on each
 * get(). The tab provider therefore sees whatever those Providers yield at call time. create() and
 * the constructor build the same object, while proxyProvideBottomTabProvider lets callers pass
 * ready objects directly.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.viewmodels.navigation.BottomTabProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBottomTabProviderFactory implements Factory<BottomTabProvider> {
  private final ApplicationModule module;

  /**
   * The four Provider fields match the module method's parameters in order: resources, account
   * manager, store configuration, top-level navigation manager.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider;

  public ApplicationModule_ProvideBottomTabProviderFactory(ApplicationModule module,
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.topLevelNavigationManagerProvider = topLevelNavigationManagerProvider;
  }

  @Override
  public BottomTabProvider get() {
    // Arguments are resolved left to right, so Resources is obtained before AccountManager,
    // StoreConfiguration and TopLevelNavigationManager. A null result from the module fails with
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideBottomTabProvider(resourcesProvider.get(), accountManagerProvider.get(), storeConfigurationProvider.get(), topLevelNavigationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BottomTabProvider> create(ApplicationModule module,
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    return new ApplicationModule_ProvideBottomTabProviderFactory(module, resourcesProvider, accountManagerProvider, storeConfigurationProvider, topLevelNavigationManagerProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideBottomTabProvider(Resources, AccountManager, StoreConfiguration, TopLevelNavigationManager)}.
   */
  public static BottomTabProvider proxyProvideBottomTabProvider(ApplicationModule instance,
      Resources resources, AccountManager accountManager, StoreConfiguration storeConfiguration,
      TopLevelNavigationManager topLevelNavigationManager) {
    // Skips both the Providers and the null check; the caller supplies all four objects.
    return instance.provideBottomTabProvider(resources, accountManager, storeConfiguration, topLevelNavigationManager);
  }
}
