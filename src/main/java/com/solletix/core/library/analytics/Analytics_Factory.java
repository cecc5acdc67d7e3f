/*
 * Dagger factory that builds Analytics from eight providers. The constructor and create only store
 * the providers, so nothing is resolved until get(), which constructs a new Analytics on every
 * call. get() resolves six providers. The AccountManager and VisitorManager providers go to
 * Analytics unresolved, matching its constructor, which fetches those two only when a storefront
 * is selected.
 */
package com.solletix.core.library.analytics;

import android.app.Application;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.extensions.AnalyticsExtension;
import com.solletix.core.extensions.AnalyticsExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  /**
   * The generic type must match the Analytics constructor's ExtensionManager parameter exactly, or
   * Dagger cannot wire the binding.
   */
  private final Provider<ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension>> extensionManagerProvider;

  /**
   * Passed through to Analytics as a Provider and never resolved by this factory.
   */
  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Like the account provider, handed over unresolved.
   */
  private final Provider<VisitorManager> visitorManagerProvider;

  private final Provider<MiddlewareAnalytics> middlewareAnalyticsProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public Analytics_Factory(
      Provider<Application> applicationProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension>> extensionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider, Provider<MiddlewareAnalytics> middlewareAnalyticsProvider, Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.applicationProvider = applicationProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.accountManagerProvider  = accountManagerProvider;
    this.visitorManagerProvider = visitorManagerProvider;
    this.middlewareAnalyticsProvider = middlewareAnalyticsProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public Analytics get() {
    // Arguments are positional and must follow the Analytics constructor's order. Calling get()
    // twice yields two separate Analytics instances, each with its own storefront subscription.
    return new Analytics(applicationProvider.get(), storeConfigurationProvider.get(), storefrontApiControllerProvider.get(), extensionManagerProvider.get(), accountManagerProvider, visitorManagerProvider, middlewareAnalyticsProvider.get(), firebasePerformanceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, stores the providers and resolves
   * none of them.
   */
  public static Factory<Analytics> create(
      Provider<Application> applicationProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<ExtensionManager<AnalyticsExtensionPoint, AnalyticsExtension>> extensionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VisitorManager> visitorManagerProvider, Provider<MiddlewareAnalytics> middlewareAnalyticsProvider, Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new Analytics_Factory(applicationProvider, storeConfigurationProvider, storefrontApiControllerProvider, extensionManagerProvider, accountManagerProvider, visitorManagerProvider, middlewareAnalyticsProvider, firebasePerformanceProvider);
  }
}
