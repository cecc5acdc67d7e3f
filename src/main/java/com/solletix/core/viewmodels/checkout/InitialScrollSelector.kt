/*
 * Switches from each emitted address component to the same initial scroll target stream.
 */
package com.solletix.core.viewmodels.checkout

import rx.Observable
import rx.functions.Func1

internal class InitialScrollSelector(private val initialScroll: Observable<String?>) : Func1<CheckoutAddressesComponent, Observable<String?>> {
    /**
     * Ignores the component and returns the stream given at construction.
     */
    override fun call(t: CheckoutAddressesComponent?): Observable<String?> = initialScroll
}
