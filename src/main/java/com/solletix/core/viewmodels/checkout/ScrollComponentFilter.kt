/*
 * Passes only non-null address components.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ScrollComponentFilter : Func1<CheckoutAddressesComponent?, Boolean> {
    override fun call(component: CheckoutAddressesComponent?): Boolean = component != null
}
