/*
 * Maps each account emission to the single log-out-succeeded event of the checkout container.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.accounts.Account

import rx.functions.Func1

object LogOutSucceededMapper: Func1<Account, CheckoutContainerViewModel.Event.LogOutSucceeded> {
    /**
     * Ignores the account, null included, and always returns the same event object.
     */
    override fun call(t: Account?): CheckoutContainerViewModel.Event.LogOutSucceeded {
        return CheckoutContainerViewModel.Event.LogOutSucceeded
    }

}
