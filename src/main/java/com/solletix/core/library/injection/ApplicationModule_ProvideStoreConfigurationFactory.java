/*
 * Yields the StoreConfiguration from ApplicationModule.provideStoreConfiguration. That is the same
 * type ApplicationModule_ProvideHttpClientFactory requests as its second dependency. Each get()
 * calls the module again and refuses null.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStoreConfigurationFactory implements Factory<StoreConfiguration> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStoreConfigurationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public StoreConfiguration get() {
    // A null StoreConfiguration throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideStoreConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreConfiguration> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStoreConfigurationFactory(module);
  }

  public static StoreConfiguration proxyProvideStoreConfiguration(ApplicationModule instance) {
    // Direct module call with no null check.
    return instance.provideStoreConfiguration();
  }
}
