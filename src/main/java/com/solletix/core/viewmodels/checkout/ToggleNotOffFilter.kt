package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ToggleNotOffFilter : Func1<Boolean?, Boolean> {
    /**
     * Passes null and true; only an explicit false is filtered out.
     */
    override fun call(showShipping: Boolean?): Boolean = showShipping == null || showShipping
}
