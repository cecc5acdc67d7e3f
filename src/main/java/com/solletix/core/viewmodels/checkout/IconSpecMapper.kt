/*
 * Wraps a loaded bitmap into an icon spec, passing false as the second argument.
 */
package com.solletix.core.viewmodels.checkout

import android.graphics.Bitmap
import rx.functions.Func1

internal object IconSpecMapper : Func1<Bitmap, CheckoutOverviewViewModel.Companion.IconSpec> {
    override fun call(bitmap: Bitmap) =
        CheckoutOverviewViewModel.Companion.IconSpec(bitmap, false)
}
