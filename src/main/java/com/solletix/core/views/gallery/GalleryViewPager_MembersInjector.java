/*
 * Dagger members injector that sets the package-visible crashReporter field of a GalleryViewPager
 * from a provider. injectMembers asks the provider for a CrashReporter on each call and hands it
 * to the static injectCrashReporter, which can also be used on its own with a given instance.
 */
package com.solletix.core.views.gallery;

import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryViewPager_MembersInjector implements MembersInjector<GalleryViewPager> {
  private final Provider<CrashReporter> crashReporterProvider;

  public GalleryViewPager_MembersInjector(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<GalleryViewPager> create(
      Provider<CrashReporter> crashReporterProvider) {
    return new GalleryViewPager_MembersInjector(crashReporterProvider);
  }

  @Override
  public void injectMembers(GalleryViewPager instance) {
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  public static void injectCrashReporter(
      GalleryViewPager instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
