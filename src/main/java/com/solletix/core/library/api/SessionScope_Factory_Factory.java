/*
 * Dagger Factory for SessionScope.Factory that holds one Provider per constructor argument. On
 * each get() it resolves all five providers and builds a new SessionScope.Factory with the results
 * in the same order. The mainThread provider supplies the Scheduler that SessionScope uses for its
 * timed current-token check after a 401. The static create method only stores the providers for
 * later use.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SessionScope_Factory_Factory implements Factory<SessionScope.Factory> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ApiResources> apiResourcesProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public SessionScope_Factory_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<ApiResources> apiResourcesProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.apiResourcesProvider = apiResourcesProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public SessionScope.Factory get() {
    // Providers are read again on every call, so each get() returns a separate
    // SessionScope.Factory instance.
    return new SessionScope.Factory(
        accountManagerProvider.get(),
        apiResourcesProvider.get(),
        mainThreadProvider.get(),
        crashReporterProvider.get(),
        firebasePerformanceProvider.get());
  }

  public static Factory<SessionScope.Factory> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<ApiResources> apiResourcesProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    // Only stores the five providers, and nothing is resolved until get() is called.
    return new SessionScope_Factory_Factory(
        accountManagerProvider,
        apiResourcesProvider,
        mainThreadProvider,
        crashReporterProvider,
        firebasePerformanceProvider);
  }
}
