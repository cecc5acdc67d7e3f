/*
 * Dagger members injector for LookbookVideoNavigationRequest. It stores a provider and, on each
 * injectMembers call, pulls a LookbookRepository from it and assigns it through the static
 * injectRepository helper.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.repositories.LookbookRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookVideoNavigationRequest_MembersInjector implements MembersInjector<LookbookVideoNavigationRequest> {
  private final Provider<LookbookRepository> repositoryProvider;

  public LookbookVideoNavigationRequest_MembersInjector(
      Provider<LookbookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LookbookVideoNavigationRequest> create(
      Provider<LookbookRepository> repositoryProvider) {
      return new LookbookVideoNavigationRequest_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LookbookVideoNavigationRequest instance) {
    // Asks the provider each time, so repeated injections may receive different repositories.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      LookbookVideoNavigationRequest instance, LookbookRepository repository) {
    // Sets the field in place. It needs package-level access and overwrites any value already
    // there.
    instance.repository = repository;
  }
}
