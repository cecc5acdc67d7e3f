/*
 * Produces ContentExtensionViewModel.Factory instances for Dagger from nine providers covering the
 * Android context, resources, the API service, CSS theming, the theming engine, extension lookup,
 * a scheduler, crash reporting and analytics. The constructor and create() only store the
 * providers, so no dependency is resolved until get() runs. Each get() call resolves all nine and
 * hands them to a new Factory in a fixed order by position.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ContentExtensionViewModel_Factory_Factory implements Factory<ContentExtensionViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CssThemingSubject.Factory> cssFactoryProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<ExtensionProvider> extensionProvider;

  /**
   * Supplies the Scheduler passed to the Factory; the binding, not this class, decides which
   * Scheduler that is.
   */
  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ContentExtensionViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<ApiService> apiServiceProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider, Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Only stores references, so building this object is cheap and does not touch any dependency.
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.cssFactoryProvider = cssFactoryProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.extensionProvider = extensionProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ContentExtensionViewModel.Factory get() {
    // Resolves all nine providers on each call, in the Factory constructor's parameter order; keep
    // that order in step if the constructor changes.
    return new ContentExtensionViewModel.Factory(contextProvider.get(), resourcesProvider.get(), apiServiceProvider.get(), cssFactoryProvider.get(), themingEngineProvider.get(), extensionProvider.get(), mainThreadProvider.get(), crashReporterProvider.get(), analyticsTrackerProvider.get());
  }

  public static Factory<ContentExtensionViewModel.Factory> create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider, Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Static entry point that keeps the providers unresolved and in the same order as the
    // constructor.
    return new ContentExtensionViewModel_Factory_Factory(contextProvider, resourcesProvider, apiServiceProvider, cssFactoryProvider, themingEngineProvider, extensionProvider, mainThreadProvider, crashReporterProvider, analyticsTrackerProvider);
  }
}
