/*
 * Dagger members injector that fills the repository field of a LookbookNavigationRequestDelegate
 * after the object exists. injectMembers takes one LookbookRepository from the provider and passes
 * it to the static injectRepository, which can also be called directly with any repository.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.repositories.LookbookRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookNavigationRequestDelegate_MembersInjector implements MembersInjector<LookbookNavigationRequestDelegate> {
  private final Provider<LookbookRepository> repositoryProvider;

  public LookbookNavigationRequestDelegate_MembersInjector(
      Provider<LookbookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LookbookNavigationRequestDelegate> create(
      Provider<LookbookRepository> repositoryProvider) {
      return new LookbookNavigationRequestDelegate_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LookbookNavigationRequestDelegate instance) {
    // The provider is asked again on every call, so whether instances share a repository depends
    // on how that binding is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      LookbookNavigationRequestDelegate instance, LookbookRepository repository) {
    // Writes the field directly, so the field must stay non-private and the class must stay in
    // this package.
    instance.repository = repository;
  }
}
