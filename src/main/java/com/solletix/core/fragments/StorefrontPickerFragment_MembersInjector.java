/*
 * Dagger members injector for StorefrontPickerFragment that holds six providers and, on
 * injectMembers, resolves each one and writes the value into the matching fragment field. Unlike
 * injectors that hand a provider through, every dependency here is fetched during injection, so
 * the fragment holds plain objects rather than providers. The static create factory and the
 * constructor take the same six providers in the same order. Each static inject method sets a
 * single field with no checks, so any field can also be set on its own.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorefrontPickerFragment_MembersInjector implements MembersInjector<StorefrontPickerFragment> {
  /**
   * Every provider field is final and set once in the constructor, so one injector always supplies
   * the same six sources.
   */
  private final Provider<StorefrontApiController> storeFrontControllerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Preferences> androidPreferencesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public StorefrontPickerFragment_MembersInjector(
      Provider<StorefrontApiController> storeFrontControllerProvider,
      Provider<ApiService> apiServiceProvider, Provider<Resources> resourcesProvider,
      Provider<Preferences> androidPreferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.storeFrontControllerProvider = storeFrontControllerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.androidPreferencesProvider = androidPreferencesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<StorefrontPickerFragment> create(
      Provider<StorefrontApiController> storeFrontControllerProvider,
      Provider<ApiService> apiServiceProvider, Provider<Resources> resourcesProvider,
      Provider<Preferences> androidPreferencesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Forwards the arguments positionally; swapping two providers of compatible types here would
    // silently swap the injected values.
    return new StorefrontPickerFragment_MembersInjector(storeFrontControllerProvider, apiServiceProvider, resourcesProvider, androidPreferencesProvider, accountManagerProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(StorefrontPickerFragment instance) {
    // Six get calls, one per field, run in this fixed order; each call is a fresh request to its
    // provider, and whether it returns a new or shared object depends on how Dagger scopes that
    // binding.
    injectStoreFrontController(instance, storeFrontControllerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectAndroidPreferences(instance, androidPreferencesProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes straight into the fragment field, so the field cannot be private or Dagger could not
   * reach it from this class.
   */
  public static void injectStoreFrontController(StorefrontPickerFragment instance,
      StorefrontApiController storeFrontController) {
    instance.storeFrontController = storeFrontController;
  }

  public static void injectApiService(StorefrontPickerFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectResources(StorefrontPickerFragment instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * The field name and this parameter name must match the fragment field that the assignment below
   * writes.
   */
  public static void injectAndroidPreferences(StorefrontPickerFragment instance,
      Preferences androidPreferences) {
    instance.androidPreferences = androidPreferences;
  }

  public static void injectAccountManager(StorefrontPickerFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAnalyticsTracker(StorefrontPickerFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
