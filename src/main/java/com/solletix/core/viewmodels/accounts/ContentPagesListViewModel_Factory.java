/*
 * Creates `ContentPagesListViewModel` instances for Dagger from three providers. Each `get` call
 * pulls a fresh value from every provider, and `create` simply wraps the constructor.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.contentpages.ContentPagesApiController;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPagesListViewModel_Factory implements Factory<ContentPagesListViewModel> {
  private final Provider<ContentPagesApiController> contentPagesApiControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Resources> resourcesProvider;

  public ContentPagesListViewModel_Factory(
      Provider<ContentPagesApiController> contentPagesApiControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Resources> resourcesProvider) {
    this.contentPagesApiControllerProvider = contentPagesApiControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContentPagesListViewModel get() {
    // Constructor order is API controller, account manager, resources, and it must stay in step
    // with the view model's constructor.
    return new ContentPagesListViewModel(contentPagesApiControllerProvider.get(), accountManagerProvider.get(), resourcesProvider.get());
  }

  public static Factory<ContentPagesListViewModel> create(
      Provider<ContentPagesApiController> contentPagesApiControllerProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Resources> resourcesProvider) {
    return new ContentPagesListViewModel_Factory(contentPagesApiControllerProvider, accountManagerProvider, resourcesProvider);
  }
}
