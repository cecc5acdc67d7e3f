package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import rx.functions.Func2

/**
 * Take the 2nd argument from the function call and ignore the rest.
 */
internal object ConfirmAndPayStateSelector : Func2<Any?, CheckoutState, CheckoutState> {
    /**
     * The first argument is only the trigger and is never read.
     */
    override fun call(any: Any?, state: CheckoutState) = state
}
