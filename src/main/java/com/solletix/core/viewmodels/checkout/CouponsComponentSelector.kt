package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

/**
 * Provide the component which handles coupons.
 */
internal object CouponsComponentSelector : Func1<CheckoutOverviewComponent?, CheckoutCouponsComponent?> {
    /**
     * Returns null when no component is given, so callers must handle a null result.
     */
    override fun call(pages: CheckoutOverviewComponent?) = pages?.couponsComponent()
}
