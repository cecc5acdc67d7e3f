/*
 * Dagger Factory for RelatedProductsRepository, holding providers for the data core, a scheduler,
 * the API service, a crash reporter and a product parser, and resolving them only when get() is
 * called. The scheduler is the io.reactivex.rxjava3 type, not the rx.Scheduler that
 * ProductSelectionRepository takes.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.ProductParser;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RelatedProductsRepository_Factory implements Factory<RelatedProductsRepository> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ProductParser> productParserProvider;

  public RelatedProductsRepository_Factory(Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider, Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<ProductParser> productParserProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.productParserProvider = productParserProvider;
  }

  /**
   * Each call takes a value from all five providers and builds a new repository, passing them in
   * the constructor's parameter order.
   */
  @Override
  public RelatedProductsRepository get() {
    return new RelatedProductsRepository(dataCoreProvider.get(), schedulerProvider.get(), apiServiceProvider.get(), crashReporterProvider.get(), productParserProvider.get());
  }

  /**
   * Static creator that wraps the providers without resolving any of them.
   */
  public static Factory<RelatedProductsRepository> create(Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider, Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<ProductParser> productParserProvider) {
    return new RelatedProductsRepository_Factory(dataCoreProvider, schedulerProvider, apiServiceProvider, crashReporterProvider, productParserProvider);
  }
}
