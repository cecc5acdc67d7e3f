/*
 * Sets the single injected field of LookbookVideoFragment, its view model factory, by calling the
 * stored provider's get() once per injectMembers call and writing the result through the static
 * helper.
 */
package com.solletix.core.fragments.lookbooks;

import com.solletix.core.viewmodels.lookbooks.LookbookVideoViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookVideoFragment_MembersInjector implements MembersInjector<LookbookVideoFragment> {
  private final Provider<LookbookVideoViewModel.Factory> viewModelFactoryProvider;

  public LookbookVideoFragment_MembersInjector(
      Provider<LookbookVideoViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LookbookVideoFragment> create(
      Provider<LookbookVideoViewModel.Factory> viewModelFactoryProvider) {
    return new LookbookVideoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LookbookVideoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly with no check, so passing null leaves the fragment without a
   * factory.
   */
  public static void injectViewModelFactory(LookbookVideoFragment instance,
      LookbookVideoViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
