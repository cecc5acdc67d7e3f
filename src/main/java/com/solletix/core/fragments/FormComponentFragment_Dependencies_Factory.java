/*
 * Builds FormComponentFragment.Dependencies for Dagger by pulling the resources, theming engine
 * and scheduler from their providers. Each get() call asks every provider again and constructs a
 * new Dependencies, so whether instances are shared depends on the providers passed in; create is
 * a static shortcut for the constructor.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class FormComponentFragment_Dependencies_Factory implements Factory<FormComponentFragment.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Scheduler> schedulerProvider;

  public FormComponentFragment_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<ThemingEngine> themingEngineProvider, Provider<Scheduler> schedulerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FormComponentFragment.Dependencies get() {
    // Argument order must match the Dependencies constructor: resources, theming engine,
    // scheduler.
    return new FormComponentFragment.Dependencies(resourcesProvider.get(), themingEngineProvider.get(), schedulerProvider.get());
  }

  public static Factory<FormComponentFragment.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<ThemingEngine> themingEngineProvider,
      Provider<Scheduler> schedulerProvider) {
    return new FormComponentFragment_Dependencies_Factory(resourcesProvider, themingEngineProvider, schedulerProvider);
  }
}
