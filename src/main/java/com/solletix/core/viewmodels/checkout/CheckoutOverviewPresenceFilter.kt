/*
 * Rx filter predicate that lets a CheckoutOverviewComponent through only when it is non-null.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object CheckoutOverviewPresenceFilter: Func1<CheckoutOverviewComponent, Boolean> {
    override fun call(component: CheckoutOverviewComponent?): Boolean {
        return (component != null)
    }
}
