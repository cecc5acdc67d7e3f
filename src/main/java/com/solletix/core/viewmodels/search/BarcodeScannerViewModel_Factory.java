/*
 * Builds BarcodeScannerViewModel instances for Dagger from eight providers that are kept from
 * construction on. Each get() call asks every provider for its value right then and passes the
 * results to the view model's constructor in parameter order. That constructor needs a package
 * name string and the main-thread Scheduler, which its parameter annotations mark as named
 * bindings. The static create method only wraps the given providers.
 */
package com.solletix.core.viewmodels.search;

import android.content.Context;

import com.solletix.core.library.barcodescanner.CameraWrapper;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Keeps the providers unresolved, so repeated get() calls can receive different dependency
 * objects, depending on the scope of each binding.
 */
public final class BarcodeScannerViewModel_Factory implements Factory<BarcodeScannerViewModel> {
  private final Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the constructor's packageName argument; the view model uses it to build the
   * app-settings request for a permanently denied camera permission.
   */
  private final Provider<String> packageNameProvider;

  /**
   * Supplies the scheduler used for click throttling and for delivering delayed product detail
   * requests.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<CameraWrapper> cameraWrapperProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public BarcodeScannerViewModel_Factory(
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider, Provider<String> packageNameProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CameraWrapper> cameraWrapperProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.productSelectionRepositoryProvider = productSelectionRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.packageNameProvider = packageNameProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.cameraWrapperProvider = cameraWrapperProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  @Override
  public BarcodeScannerViewModel get() {
    // A new view model is created on every call. Argument order must follow the constructor,
    // because several parameters have different types but one, packageName, is a plain String and
    // would not be caught if moved.
    return new BarcodeScannerViewModel(productSelectionRepositoryProvider.get(), crashReporterProvider.get(), resourcesProvider.get(), contextProvider.get(), packageNameProvider.get(), mainThreadSchedulerProvider.get(), cameraWrapperProvider.get(), storefrontApiControllerProvider.get());
  }

  /**
   * Static entry point returning a new factory around the given providers, typed as the Dagger
   * Factory interface.
   */
  public static Factory<BarcodeScannerViewModel> create(
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider, Provider<String> packageNameProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CameraWrapper> cameraWrapperProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new BarcodeScannerViewModel_Factory(productSelectionRepositoryProvider, crashReporterProvider, resourcesProvider, contextProvider, packageNameProvider, mainThreadSchedulerProvider, cameraWrapperProvider, storefrontApiControllerProvider);
  }
}
