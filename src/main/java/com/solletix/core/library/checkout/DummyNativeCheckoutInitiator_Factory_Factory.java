/*
 * Supplies DummyNativeCheckoutInitiator.Factory instances for injection. Each get() pulls a
 * Scheduler from the main-thread scheduler provider and passes it to a new Factory, and create()
 * wraps that provider in this class.
 */
package com.solletix.core.library.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class DummyNativeCheckoutInitiator_Factory_Factory implements Factory<DummyNativeCheckoutInitiator.Factory> {
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public DummyNativeCheckoutInitiator_Factory_Factory(
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public DummyNativeCheckoutInitiator.Factory get() {
    return new DummyNativeCheckoutInitiator.Factory(mainThreadSchedulerProvider.get());
  }

  public static Factory<DummyNativeCheckoutInitiator.Factory> create(Provider<Scheduler> mainThreadSchedulerProvider) {
    return new DummyNativeCheckoutInitiator_Factory_Factory(mainThreadSchedulerProvider);
  }
}
