/*
 * Joins the address summary specs with the shipping method and payment specs into one array, for
 * an RxJava 1 combine step, with address specs first.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func3

internal object SummarySpecsCombiner : Func3<Array<CheckoutOverviewViewModel.Companion.SummarySpec>, CheckoutOverviewViewModel.Companion.SummarySpec, CheckoutOverviewViewModel.Companion.SummarySpec, Array<CheckoutOverviewViewModel.Companion.SummarySpec>> {
    /**
     * Spreading builds a new array whose length is the address count plus two. For example, two
     * address specs give four specs in all.
     */
    override fun call(addressSpecs: Array<CheckoutOverviewViewModel.Companion.SummarySpec>, shippingMethod: CheckoutOverviewViewModel.Companion.SummarySpec, payment: CheckoutOverviewViewModel.Companion.SummarySpec) = arrayOf(*addressSpecs, shippingMethod, payment)
}
