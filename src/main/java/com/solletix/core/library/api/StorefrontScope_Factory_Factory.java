/*
 * Dagger Factory for StorefrontScope.Factory that holds one Provider per constructor argument. On
 * each get() it resolves all five providers and constructs a new StorefrontScope.Factory with the
 * results in the same order. The scheduler provider feeds the parameter that
 * StorefrontScope.Factory marks with the mainThread name, and StorefrontScope later runs its
 * storefront wait timeout on that scheduler. The static create method only stores the providers.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class StorefrontScope_Factory_Factory implements Factory<StorefrontScope.Factory> {
  private final Provider<ApiResources> apiResourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public StorefrontScope_Factory_Factory(
      Provider<ApiResources> apiResourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.apiResourcesProvider = apiResourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public StorefrontScope.Factory get() {
    // Providers are read again on every call, so each get() returns a separate
    // StorefrontScope.Factory instance.
    return new StorefrontScope.Factory(
        apiResourcesProvider.get(),
        storefrontApiControllerProvider.get(),
        schedulerProvider.get(),
        crashReporterProvider.get(),
        firebasePerformanceProvider.get());
  }

  public static Factory<StorefrontScope.Factory> create(
      Provider<ApiResources> apiResourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    // Only stores the five providers, and nothing is resolved until get() is called.
    return new StorefrontScope_Factory_Factory(
        apiResourcesProvider,
        storefrontApiControllerProvider,
        schedulerProvider,
        crashReporterProvider,
        firebasePerformanceProvider);
  }
}
