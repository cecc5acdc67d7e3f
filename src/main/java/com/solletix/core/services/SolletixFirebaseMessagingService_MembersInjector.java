/*
 * Sets the five @Inject fields of SolletixFirebaseMessagingService from Dagger providers.
 * injectMembers asks each provider for one value per call and writes it through a static helper.
 * Each helper assigns the field directly, so callers can also set a single field without the
 * providers. SolletixFirebaseMessagingService's constructor relies on this running before it
 * creates channels.
 */
package com.solletix.core.services;

import android.content.Context;

import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolletixFirebaseMessagingService_MembersInjector implements MembersInjector<SolletixFirebaseMessagingService> {
  /**
   * One provider per injected field of the service, kept so each injectMembers call can ask for
   * values again.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  public SolletixFirebaseMessagingService_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SolletixFirebaseMessagingService> create(
      Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    return new SolletixFirebaseMessagingService_MembersInjector(resourcesProvider, contextProvider, storeThemeProvider, crashReporterProvider, notificationsApiControllerProvider);
  }

  @Override
  public void injectMembers(SolletixFirebaseMessagingService instance) {
    // Each provider is queried once per injection, so whether instances are shared across services
    // depends on how each provider is scoped.
    injectResources(instance, resourcesProvider.get());
    injectContext(instance, contextProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectNotificationsApiController(instance, notificationsApiControllerProvider.get());
  }

  public static void injectResources(SolletixFirebaseMessagingService instance,
      Resources resources) {
    // Plain field writes work because the service's fields are package-private and this class
    // shares their package.
    instance.resources = resources;
  }

  public static void injectContext(SolletixFirebaseMessagingService instance, Context context) {
    instance.context = context;
  }

  public static void injectStoreTheme(SolletixFirebaseMessagingService instance,
      StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectCrashReporter(SolletixFirebaseMessagingService instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectNotificationsApiController(SolletixFirebaseMessagingService instance,
      NotificationsApiController notificationsApiController) {
    instance.notificationsApiController = notificationsApiController;
  }
}
