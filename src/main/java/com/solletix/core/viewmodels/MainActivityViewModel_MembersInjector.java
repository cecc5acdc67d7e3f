/*
 * Sets the mainThread field of an existing MainActivityViewModel to a Scheduler taken from a
 * provider. injectMembers resolves the provider on every call, and the static injectMainThread
 * does the plain assignment that MainActivityViewModel_Factory.get() also uses.
 */
package com.solletix.core.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class MainActivityViewModel_MembersInjector
    implements MembersInjector<MainActivityViewModel> {
  private final Provider<Scheduler> mainThreadProvider;

  public MainActivityViewModel_MembersInjector(Provider<Scheduler> mainThreadProvider) {
    this.mainThreadProvider = mainThreadProvider;
  }

  public static MembersInjector<MainActivityViewModel> create(
      Provider<Scheduler> mainThreadProvider) {
    return new MainActivityViewModel_MembersInjector(mainThreadProvider);
  }

  @Override
  public void injectMembers(MainActivityViewModel instance) {
    injectMainThread(instance, mainThreadProvider.get());
  }

  public static void injectMainThread(MainActivityViewModel instance, Scheduler mainThread) {
    // Writes the field directly and overwrites any value already there, so the field must stay
    // visible to this package.
    instance.mainThread = mainThread;
  }
}
