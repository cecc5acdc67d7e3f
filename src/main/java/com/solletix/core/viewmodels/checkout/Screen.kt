/*
 * Lists the checkout screens a view model can show. Screens without parameters are singleton
 * objects. Screens with parameters are data classes, so two instances are equal when their
 * arguments match.
 */
package com.solletix.core.viewmodels.checkout

import android.os.Bundle

sealed class Screen {
    object LOADING : Screen()

    object OVERVIEW : Screen()

    object LOGIN : Screen()

    data class PASSWORD_RECOVERY(val handle: String?) : Screen()

    data class ADDRESSES(val scrollToShipping: Boolean, val showErrorsForUneditedFields: Boolean) :
        Screen()

    object SHIPPING_METHOD : Screen()

    object PAYMENT_METHOD : Screen()

    data class PICKUP_POINTS(val checkoutMethodCode: String, val fragmentReference: Bundle) : Screen()
}
