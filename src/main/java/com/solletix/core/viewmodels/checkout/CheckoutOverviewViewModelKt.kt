/*
 * Holds a Dependencies flag read from storeConfiguration and a rule for showing billing and
 * shipping addresses as one.
 */
@file:JvmName("CheckoutOverviewViewModelKt")

package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Addresses

internal val CheckoutOverviewViewModel.Dependencies.validateAddress: Boolean
    get() {
        return storeConfiguration.buildSupportsFeatureNativeCheckoutPrefilledAddressValidation()
    }
/**
 * The addresses combine only when a billing address exists and the shipping address equals it or
 * is null; with no billing address the result is false.
 */
fun Addresses.showCombined(): Boolean {
    return when {
        (billing_address == null) -> false
        (billing_address == shipping_address) -> true
        (shipping_address == null) -> true
        else -> false
    }
}
