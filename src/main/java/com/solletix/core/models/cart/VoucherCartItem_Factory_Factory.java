/*
 * Supplies VoucherCartItem.Factory for Dagger injection: create wraps the database provider, and
 * each get resolves the database at that moment and builds a new Factory from it.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherCartItem_Factory_Factory implements Factory<VoucherCartItem.Factory> {
  private final Provider<Database> dbProvider;

  public VoucherCartItem_Factory_Factory(Provider<Database> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public VoucherCartItem.Factory get() {
    return new VoucherCartItem.Factory(dbProvider.get());
  }

  public static Factory<VoucherCartItem.Factory> create(Provider<Database> dbProvider) {
    return new VoucherCartItem_Factory_Factory(dbProvider);
  }
}
