/*
 * Supplies ContentPagesTocViewModel.Dependencies to Dagger. Each get() asks both providers for a
 * value and builds a new Dependencies instance, so whether the list view model and context are
 * shared depends on how those providers are scoped; nothing is resolved when the factory itself is
 * constructed.
 */
package com.solletix.core.viewmodels.contentpages;

import android.content.Context;

import com.solletix.core.viewmodels.accounts.ContentPagesListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPagesTocViewModel_Dependencies_Factory implements Factory<ContentPagesTocViewModel.Dependencies> {
  private final Provider<ContentPagesListViewModel> listViewModelProvider;

  private final Provider<Context> contextProvider;

  public ContentPagesTocViewModel_Dependencies_Factory(
      Provider<ContentPagesListViewModel> listViewModelProvider,
      Provider<Context> contextProvider) {
    this.listViewModelProvider = listViewModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentPagesTocViewModel.Dependencies get() {
    return new ContentPagesTocViewModel.Dependencies(
        listViewModelProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same two providers.
   */
  public static Factory<ContentPagesTocViewModel.Dependencies> create(
      Provider<ContentPagesListViewModel> listViewModelProvider,
      Provider<Context> contextProvider) {
    return new ContentPagesTocViewModel_Dependencies_Factory(listViewModelProvider, contextProvider);
  }
}
