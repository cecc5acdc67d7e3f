/*
 * Produces a NotificationsApiController by handing a NotificationsApiController.Factory to
 * ApplicationModule.provideNotificationsApiController. Every get() fetches a factory from
 * factoryProvider and calls the module again. The result is rejected if it is null.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.push.NotificationsApiController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationsApiControllerFactory implements Factory<NotificationsApiController> {
  private final ApplicationModule module;

  /**
   * Holds the nested NotificationsApiController.Factory type, which is distinct from the dagger
   * Factory this class implements despite the shared simple name.
   */
  private final Provider<NotificationsApiController.Factory> factoryProvider;

  public ApplicationModule_ProvideNotificationsApiControllerFactory(ApplicationModule module,
      Provider<NotificationsApiController.Factory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NotificationsApiController get() {
    // The module turns the fetched factory into a controller. A null controller throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideNotificationsApiController(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsApiController> create(ApplicationModule module,
      Provider<NotificationsApiController.Factory> factoryProvider) {
    return new ApplicationModule_ProvideNotificationsApiControllerFactory(module, factoryProvider);
  }

  public static NotificationsApiController proxyProvideNotificationsApiController(
      ApplicationModule instance, NotificationsApiController.Factory factory) {
    // Skips the null check performed by get().
    return instance.provideNotificationsApiController(factory);
  }
}
