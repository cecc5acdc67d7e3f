/*
 * Lets Dagger build ApiService from three providers: the global scope, plus the two factories that
 * derive the storefront and session scopes from it.
 */
package com.solletix.core.library.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<GlobalScope> globalScopeProvider;

  private final Provider<StorefrontScope.Factory> storefrontScopeFactoryProvider;

  private final Provider<SessionScope.Factory> sessionScopeFactoryProvider;

  public ApiService_Factory(
      Provider<GlobalScope> globalScopeProvider,
      Provider<StorefrontScope.Factory> storefrontScopeFactoryProvider,
      Provider<SessionScope.Factory> sessionScopeFactoryProvider) {
    this.globalScopeProvider = globalScopeProvider;
    this.storefrontScopeFactoryProvider = storefrontScopeFactoryProvider;
    this.sessionScopeFactoryProvider = sessionScopeFactoryProvider;
  }

  @Override
  public ApiService get() {
    // Each call pulls values from all three providers and builds a new ApiService, whose
    // constructor chains the scopes from global to storefront to session.
    return new ApiService(
        globalScopeProvider.get(),
        storefrontScopeFactoryProvider.get(),
        sessionScopeFactoryProvider.get());
  }

  /**
   * Static entry point that stores the given providers without calling them; no dependency is
   * looked up until get() runs.
   */
  public static Factory<ApiService> create(
      Provider<GlobalScope> globalScopeProvider,
      Provider<StorefrontScope.Factory> storefrontScopeFactoryProvider,
      Provider<SessionScope.Factory> sessionScopeFactoryProvider) {
    return new ApiService_Factory(
        globalScopeProvider, storefrontScopeFactoryProvider, sessionScopeFactoryProvider);
  }
}
