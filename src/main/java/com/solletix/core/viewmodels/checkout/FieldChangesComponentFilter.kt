/*
 * Filters a stream of address components down to non-null ones.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object FieldChangesComponentFilter : Func1<CheckoutAddressesComponent?, Boolean> {
    override fun call(component: CheckoutAddressesComponent?): Boolean = component != null
}
