/*
 * Dagger factory for RxOkHttpWrapper: get() pulls an OkHttpClient from the stored provider on each
 * call and builds a new wrapper, and create is a static shorthand for the constructor.
 */
package com.solletix.core.library.reactive;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("rawtypes")
public final class RxOkHttpWrapper_Factory implements Factory<RxOkHttpWrapper> {
  private final Provider<OkHttpClient> clientProvider;

  public RxOkHttpWrapper_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public RxOkHttpWrapper get() {
    return new RxOkHttpWrapper(clientProvider.get());
  }

  public static Factory<RxOkHttpWrapper> create(Provider<OkHttpClient> clientProvider) {
    return new RxOkHttpWrapper_Factory(clientProvider);
  }
}
