/*
 * A web checkout session that also carries the ExternalCheckoutHandoff, whose URL and cookies the
 * external strategy loads into the WebView.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.models.accounts.Account;

public class ExternalWebCheckoutSession extends WebCheckoutSession {

  public final ExternalCheckoutHandoff handoff;

  public ExternalWebCheckoutSession(
      CheckoutConfiguration checkoutConfiguration,
      Account.AccountId accountId,
      ExternalCheckoutHandoff handoff) {
    super(checkoutConfiguration, accountId);

    this.handoff = handoff;
  }
}
