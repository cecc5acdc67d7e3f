/*
 * Supplies Dagger with an OkHttpClient built by ApplicationModule.provideHttpClient from four
 * upstream objects. On each get(), the four providers are asked for their values left to right:
 * developer preferences, store configuration, resources, then request signer. The module's result
 * is null-checked before it is returned. Nothing is cached here, so every get() calls the module
 * method again.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.RequestSigner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the RequestSigner that goes in as the fourth and last argument of provideHttpClient.
   */
  private final Provider<RequestSigner> httpClientExtrasProvider;

  public ApplicationModule_ProvideHttpClientFactory(ApplicationModule module,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<StoreConfiguration> configurationProvider, Provider<Resources> resourcesProvider,
      Provider<RequestSigner> httpClientExtrasProvider) {
    this.module = module;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.configurationProvider = configurationProvider;
    this.resourcesProvider = resourcesProvider;
    this.httpClientExtrasProvider = httpClientExtrasProvider;
  }

  @Override
  public OkHttpClient get() {
    // If provideHttpClient returns null, this throws NullPointerException with this message, so
    // null never reaches an injection site.
    return Preconditions.checkNotNull(module.provideHttpClient(developerPreferencesProvider.get(), configurationProvider.get(), resourcesProvider.get(), httpClientExtrasProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule module,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<StoreConfiguration> configurationProvider, Provider<Resources> resourcesProvider,
      Provider<RequestSigner> httpClientExtrasProvider) {
    // Static route to the same instance the constructor would build, taking the same five
    // arguments in the same order.
    return new ApplicationModule_ProvideHttpClientFactory(module, developerPreferencesProvider, configurationProvider, resourcesProvider, httpClientExtrasProvider);
  }

  /**
   * Calls the module directly with arguments the caller already holds. Unlike get(), it does no
   * null check.
   */
  public static OkHttpClient proxyProvideHttpClient(ApplicationModule instance,
      DeveloperPreferences developerPreferences, StoreConfiguration configuration,
      Resources resources, RequestSigner extras) {
    return instance.provideHttpClient(developerPreferences, configuration, resources, extras);
  }
}
