/*
 * Fills a LookbookContainerFragment's inherited crash reporter and resources and its own lookbook
 * repository. Values come from three Dagger providers. The two inherited fields are set through
 * the base container injector's static setters rather than repeated here. Only the repository
 * setter is defined in this file.
 */
package com.solletix.core.fragments.navigation;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.LookbookRepository;
import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookContainerFragment_MembersInjector
    implements MembersInjector<LookbookContainerFragment> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<LookbookRepository> lookbookRepositoryProvider;

  public LookbookContainerFragment_MembersInjector(
      Provider<CrashReporter> crashReporterProvider,
      Provider<Resources> resourcesProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.resourcesProvider = resourcesProvider;
    this.lookbookRepositoryProvider = lookbookRepositoryProvider;
  }

  public static MembersInjector<LookbookContainerFragment> create(
      Provider<CrashReporter> crashReporterProvider,
      Provider<Resources> resourcesProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider) {
    return new LookbookContainerFragment_MembersInjector(
        crashReporterProvider, resourcesProvider, lookbookRepositoryProvider);
  }

  /**
   * Sets the inherited fields before the repository, asking each of the three providers once per
   * call.
   */
  @Override
  public void injectMembers(LookbookContainerFragment instance) {
    // Reuses the base class's setter, so any change to how those fields are assigned takes effect
    // for this fragment too.
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(
        instance, crashReporterProvider.get());
    ContentItemContainerFragment_MembersInjector.injectResources(instance, resourcesProvider.get());
    injectLookbookRepository(instance, lookbookRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, without a null check.
   */
  public static void injectLookbookRepository(
      LookbookContainerFragment instance, LookbookRepository lookbookRepository) {
    instance.lookbookRepository = lookbookRepository;
  }
}
