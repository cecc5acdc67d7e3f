/*
 * Dagger factory for the nested CartCoordinator.Factory type. It keeps one Provider for each of
 * the seven constructor arguments and, on every get call, builds a new CartCoordinator.Factory
 * from fresh provider values. It does no caching and adds no logic. The scheduler here is the
 * RxJava 3 type, unlike the RxJava 1 schedulers used by the app status code.
 */
package com.solletix.core.library.cart;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.realm.Database;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.VoucherCartItem;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartCoordinator_Factory_Factory implements Factory<CartCoordinator.Factory> {
  private final Provider<Database> dbProvider;

  /**
   * The only scheduler argument, passed in the second constructor position.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<ProductCartItem.Factory> productCartItemFactoryProvider;

  private final Provider<VoucherCartItem.Factory> voucherCartItemFactoryProvider;

  private final Provider<CartServerOperation.Factory> operationFactoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CartCoordinator_Factory_Factory(
      Provider<Database> dbProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<ProductCartItem.Factory> productCartItemFactoryProvider,
      Provider<VoucherCartItem.Factory> voucherCartItemFactoryProvider,
      Provider<CartServerOperation.Factory> operationFactoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dbProvider = dbProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.productCartItemFactoryProvider = productCartItemFactoryProvider;
    this.voucherCartItemFactoryProvider = voucherCartItemFactoryProvider;
    this.operationFactoryProvider = operationFactoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * The arguments are passed in the same order as the CartCoordinator.Factory constructor
   * parameters. The Java compiler checks that order only where the types differ.
   */
  @Override
  public CartCoordinator.Factory get() {
    return new CartCoordinator.Factory(
        dbProvider.get(),
        mainThreadSchedulerProvider.get(),
        productCartItemFactoryProvider.get(),
        voucherCartItemFactoryProvider.get(),
        operationFactoryProvider.get(),
        accountManagerProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Static equivalent of the constructor, keeping the seven providers in the same order.
   */
  public static Factory<CartCoordinator.Factory> create(
      Provider<Database> dbProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<ProductCartItem.Factory> productCartItemFactoryProvider,
      Provider<VoucherCartItem.Factory> voucherCartItemFactoryProvider,
      Provider<CartServerOperation.Factory> operationFactoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CartCoordinator_Factory_Factory(
        dbProvider,
        mainThreadSchedulerProvider,
        productCartItemFactoryProvider,
        voucherCartItemFactoryProvider,
        operationFactoryProvider,
        accountManagerProvider,
        analyticsTrackerProvider);
  }
}
