/*
 * Dagger members injector for AutoResizeTextView: injectMembers asks its provider for a
 * CrashReporter and writes it into the view's package-private field.
 */
package com.solletix.core.ui;

import com.solletix.core.util.CrashReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the crashReporter of an AutoResizeTextView.
 */
public final class AutoResizeTextView_MembersInjector implements MembersInjector<AutoResizeTextView> {
  private final Provider<CrashReporter> crashReporterProvider;

  public AutoResizeTextView_MembersInjector(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<AutoResizeTextView> create(
      Provider<CrashReporter> crashReporterProvider) {
    return new AutoResizeTextView_MembersInjector(crashReporterProvider);
  }

  @Override
  public void injectMembers(AutoResizeTextView instance) {
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it sits in the view's package to
   * reach that field.
   */
  public static void injectCrashReporter(AutoResizeTextView instance, CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
