/*
 * Dagger members injector for AccountContainerFragment that resolves three providers during
 * injectMembers. The crash reporter and resources fields are written through the static methods of
 * ContentItemContainerFragment_MembersInjector, which accept this fragment. Only vmFactory is set
 * by a method of this class.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.navigation.ContentItemContainerFragment_MembersInjector;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.accounts.AccountContainerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountContainerFragment_MembersInjector implements MembersInjector<AccountContainerFragment> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountContainerViewModel.Factory> vmFactoryProvider;

  public AccountContainerFragment_MembersInjector(Provider<CrashReporter> crashReporterProvider,
      Provider<Resources> resourcesProvider,
      Provider<AccountContainerViewModel.Factory> vmFactoryProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.resourcesProvider = resourcesProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<AccountContainerFragment> create(
      Provider<CrashReporter> crashReporterProvider, Provider<Resources> resourcesProvider,
      Provider<AccountContainerViewModel.Factory> vmFactoryProvider) {
    return new AccountContainerFragment_MembersInjector(crashReporterProvider, resourcesProvider, vmFactoryProvider);
  }

  /**
   * Each provider is asked once per call, in order: crash reporter, resources, then view-model
   * factory.
   */
  @Override
  public void injectMembers(AccountContainerFragment instance) {
    // Reuses the other injector's setter, so that class owns how these two fields are written.
    ContentItemContainerFragment_MembersInjector.injectCrashReporter(instance, crashReporterProvider.get());
    ContentItemContainerFragment_MembersInjector.injectResources(instance, resourcesProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  /**
   * The only field this injector writes itself; no null check, so a null factory is stored.
   */
  public static void injectVmFactory(AccountContainerFragment instance,
      AccountContainerViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
