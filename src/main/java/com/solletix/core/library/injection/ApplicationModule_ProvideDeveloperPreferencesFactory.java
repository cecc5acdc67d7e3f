/*
 * Wraps ApplicationModule.provideDeveloperPreferences for Dagger. It holds Providers for
 * StoreConfiguration and Resources and resolves both on each get(). The module then chooses the
 * real or dummy implementation from the configuration's build type.
 * proxyProvideDeveloperPreferences makes the same choice with objects the caller already holds.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeveloperPreferencesFactory implements Factory<DeveloperPreferences> {
  private final ApplicationModule module;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Resources> resourcesProvider;

  public ApplicationModule_ProvideDeveloperPreferencesFactory(ApplicationModule module,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DeveloperPreferences get() {
    // StoreConfiguration is resolved before Resources; a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.provideDeveloperPreferences(storeConfigurationProvider.get(), resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeveloperPreferences> create(ApplicationModule module,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    return new ApplicationModule_ProvideDeveloperPreferencesFactory(module, storeConfigurationProvider, resourcesProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideDeveloperPreferences(StoreConfiguration, Resources)}.
   */
  public static DeveloperPreferences proxyProvideDeveloperPreferences(ApplicationModule instance,
      StoreConfiguration storeConfiguration, Resources resources) {
    // No null check on this path.
    return instance.provideDeveloperPreferences(storeConfiguration, resources);
  }
}
