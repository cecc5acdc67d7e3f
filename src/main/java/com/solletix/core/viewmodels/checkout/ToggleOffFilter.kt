/*
 * Passes only an explicit false; null and true are dropped.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ToggleOffFilter : Func1<Boolean?, Boolean> {
    override fun call(showShipping: Boolean?): Boolean = showShipping == false
}
