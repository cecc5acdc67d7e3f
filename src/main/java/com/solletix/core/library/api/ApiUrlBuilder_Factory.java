/*
 * Supplies ApiUrlBuilder for Dagger by wrapping a StoreConfiguration provider; each get() builds a
 * new builder around the configuration the provider currently returns.
 */
package com.solletix.core.library.api;

import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUrlBuilder_Factory implements Factory<ApiUrlBuilder> {
  private final Provider<StoreConfiguration> configurationProvider;

  public ApiUrlBuilder_Factory(Provider<StoreConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ApiUrlBuilder get() {
    return new ApiUrlBuilder(configurationProvider.get());
  }

  /**
   * Stores the provider without calling it, so the configuration is first requested on get().
   */
  public static Factory<ApiUrlBuilder> create(Provider<StoreConfiguration> configurationProvider) {
    return new ApiUrlBuilder_Factory(configurationProvider);
  }
}
