/*
 * Subscriber action that accepts each emitted Account and does nothing with it.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.accounts.Account

import rx.functions.Action1

internal object NoOpAccountAction: Action1<Account> {
    override fun call(event: Account) {
        // no-op
    }
}
