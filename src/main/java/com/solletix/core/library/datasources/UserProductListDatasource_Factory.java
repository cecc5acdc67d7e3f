/*
 * Dagger Factory for UserProductListDatasource. Each get asks its two providers for a repository
 * and a list name string and builds a new datasource from them. create is a static equivalent of
 * the constructor.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProductListDatasource_Factory implements Factory<UserProductListDatasource> {
  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  /**
   * Supplies the datasource's second constructor argument, the same position that
   * DetailedProductDatasourceFactory fills from a spec's getListType().
   */
  private final Provider<String> listNameProvider;

  public UserProductListDatasource_Factory(
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<String> listNameProvider) {
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.listNameProvider = listNameProvider;
  }

  @Override
  public UserProductListDatasource get() {
    return new UserProductListDatasource(
        userProductListRepositoryProvider.get(), listNameProvider.get());
  }

  public static Factory<UserProductListDatasource> create(
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<String> listNameProvider) {
    return new UserProductListDatasource_Factory(
        userProductListRepositoryProvider, listNameProvider);
  }
}
