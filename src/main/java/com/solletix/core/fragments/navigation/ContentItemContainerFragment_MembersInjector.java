/*
 * Supplies a ContentItemContainerFragment with a crash reporter and a Resources object taken from
 * Dagger providers. Its static setters are also called by the Lookbook and Shop container
 * injectors in this package. Those injectors use them to fill the fields their fragments get from
 * this base type.
 */
package com.solletix.core.fragments.navigation;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentItemContainerFragment_MembersInjector
    implements MembersInjector<ContentItemContainerFragment> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Resources> resourcesProvider;

  public ContentItemContainerFragment_MembersInjector(
      Provider<CrashReporter> crashReporterProvider, Provider<Resources> resourcesProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ContentItemContainerFragment> create(
      Provider<CrashReporter> crashReporterProvider, Provider<Resources> resourcesProvider) {
    return new ContentItemContainerFragment_MembersInjector(crashReporterProvider, resourcesProvider);
  }

  /**
   * Asks each provider once per call, crash reporter first, then resources.
   */
  @Override
  public void injectMembers(ContentItemContainerFragment instance) {
    injectCrashReporter(instance, crashReporterProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Takes the base type, so subclass injectors can pass their own fragment type here.
   */
  public static void injectCrashReporter(
      ContentItemContainerFragment instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectResources(ContentItemContainerFragment instance, Resources resources) {
    instance.resources = resources;
  }
}
