/*
 * Func1 that ignores its input, even null, and always returns the same fixed component id string.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object TopAddressSummaryCardIdSelector: Func1<CheckoutOverviewComponent?, String?> {
    override fun call(t: CheckoutOverviewComponent?): String {
        return "CheckoutOverviewComponent::topAddressSummaryCardComponentId"
    }
}
