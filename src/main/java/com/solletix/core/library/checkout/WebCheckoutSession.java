package com.solletix.core.library.checkout;

import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.models.accounts.Account;

/**
 * A web checkout for one account, with the configuration that tells how its payment ends.
 */
public class WebCheckoutSession implements CheckoutSession {

  private final CheckoutConfiguration checkoutConfiguration;
  private final Account.AccountId accountId;

  public WebCheckoutSession(CheckoutConfiguration checkoutConfiguration, Account.AccountId accountId) {
    this.checkoutConfiguration = checkoutConfiguration;
    this.accountId = accountId;
  }

  public CheckoutConfiguration getCheckoutConfiguration() {
    return checkoutConfiguration;
  }

  public Account.AccountId getAccountId() {
    return accountId;
  }
}
