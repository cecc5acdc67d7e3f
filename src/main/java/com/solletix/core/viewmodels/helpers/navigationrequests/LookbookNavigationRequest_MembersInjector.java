/*
 * Dagger members injector for LookbookNavigationRequest. injectMembers gets a LookbookRepository
 * from the stored provider and hands it to injectRepository, which sets the field on the given
 * request.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.repositories.LookbookRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookNavigationRequest_MembersInjector implements MembersInjector<LookbookNavigationRequest> {
  private final Provider<LookbookRepository> repositoryProvider;

  public LookbookNavigationRequest_MembersInjector(
      Provider<LookbookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LookbookNavigationRequest> create(
      Provider<LookbookRepository> repositoryProvider) {
      return new LookbookNavigationRequest_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LookbookNavigationRequest instance) {
    // Each call asks the provider for a repository instead of caching one.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      LookbookNavigationRequest instance, LookbookRepository repository) {
    // Direct field assignment requires the field to remain visible within this package.
    instance.repository = repository;
  }
}
