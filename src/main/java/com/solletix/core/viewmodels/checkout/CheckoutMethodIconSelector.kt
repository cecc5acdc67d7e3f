/*
 * Maps a resolved selected checkout method to its image URL, giving null when no method is
 * selected.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.ResolvedSelectedCheckoutMethod
import rx.functions.Func1

internal object CheckoutMethodIconSelector : Func1<ResolvedSelectedCheckoutMethod?, String?> {
    override fun call(selectedMethod: ResolvedSelectedCheckoutMethod?): String? {
        return selectedMethod?.imageUrl
    }
}
