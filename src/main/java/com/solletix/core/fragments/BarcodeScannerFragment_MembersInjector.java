/*
 * Dagger members injector that fills BarcodeScannerFragment's two @Inject fields when the
 * component injects the fragment. The view model Provider itself is stored in the field, so the
 * fragment decides when to create the view model. Resources, by contrast, is resolved once through
 * get() at injection time.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.search.BarcodeScannerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScannerFragment_MembersInjector implements MembersInjector<BarcodeScannerFragment> {
  private final Provider<BarcodeScannerViewModel> viewModelProvider;

  private final Provider<Resources> resourcesProvider;

  public BarcodeScannerFragment_MembersInjector(Provider<BarcodeScannerViewModel> viewModelProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<BarcodeScannerFragment> create(
      Provider<BarcodeScannerViewModel> viewModelProvider, Provider<Resources> resourcesProvider) {
    return new BarcodeScannerFragment_MembersInjector(viewModelProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(BarcodeScannerFragment instance) {
    injectViewModelProvider(instance, viewModelProvider);
    // The provider is handed over unresolved, while Resources is fetched here, during injection.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectViewModelProvider(BarcodeScannerFragment instance,
      Provider<BarcodeScannerViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectResources(BarcodeScannerFragment instance, Resources resources) {
    instance.resources = resources;
  }
}
