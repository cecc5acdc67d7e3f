/*
 * Dagger factory for CategoryMenuItemProvider: get() builds a new provider around the repository
 * the injected Provider returns at that call, and create wraps such a Provider.
 */
package com.solletix.core.library.menu;

import com.solletix.core.repositories.CategoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryMenuItemProvider_Factory implements Factory<CategoryMenuItemProvider> {
  private final Provider<CategoryRepository> repositoryProvider;

  public CategoryMenuItemProvider_Factory(Provider<CategoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoryMenuItemProvider get() {
    return new CategoryMenuItemProvider(repositoryProvider.get());
  }

  public static Factory<CategoryMenuItemProvider> create(
      Provider<CategoryRepository> repositoryProvider) {
    return new CategoryMenuItemProvider_Factory(repositoryProvider);
  }
}
