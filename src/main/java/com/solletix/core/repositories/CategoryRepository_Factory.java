/*
 * Builds CategoryRepository instances from injection providers. The constructor and create() only
 * hold the five providers; get() asks each one for a value and passes them to the
 * CategoryRepository constructor in its parameter order, so every call produces a new repository.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.CategoriesParser;
import com.solletix.core.library.datacore.DataCore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataCore> dataCoreProvider;

  private final Provider<CategoriesParser> parserProvider;

  /**
   * Supplies the scheduler the repository receives as its main-thread scheduler, where responses
   * are parsed.
   */
  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public CategoryRepository_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<CategoriesParser> parserProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataCoreProvider = dataCoreProvider;
    this.parserProvider = parserProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Provider values are resolved at each call, not when the factory is made, and no repository is
   * kept between calls.
   */
  @Override
  public CategoryRepository get() {
    return new CategoryRepository(
        apiServiceProvider.get(),
        dataCoreProvider.get(),
        parserProvider.get(),
        mainThreadProvider.get(),
        firebasePerformanceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<CategoryRepository>.
   */
  public static Factory<CategoryRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<CategoriesParser> parserProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new CategoryRepository_Factory(
        apiServiceProvider,
        dataCoreProvider,
        parserProvider,
        mainThreadProvider,
        firebasePerformanceProvider);
  }
}
