/*
 * Exposes ApplicationModule.provideExtensionProvider, which returns the store's configuration, as
 * a Dagger Factory with no dependencies.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.extensions.ExtensionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideExtensionProviderFactory implements Factory<ExtensionProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideExtensionProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ExtensionProvider get() {
    // A null configuration is rejected with NullPointerException.
    return Preconditions.checkNotNull(module.provideExtensionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExtensionProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvideExtensionProviderFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideExtensionProvider()}.
   */
  public static ExtensionProvider proxyProvideExtensionProvider(ApplicationModule instance) {
    // Direct call to the module, without the null check.
    return instance.provideExtensionProvider();
  }
}
