package com.solletix.core.viewmodels.checkout

/**
 * Supplies the select-method state that the pick-up point mappers copy their other fields from.
 */
internal interface LoadedStateSource {
    val state: CheckoutSelectMethodViewModel.State
}
