package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

// Exposes a Kotlin function as an rx Func1
private class Func1Adapter(
    private val function: (Any?) -> Any?
) : Func1<Any?, Any?> {
    /**
     * Passes values, including null, straight through with no type checks.
     */
    override fun call(value: Any?): Any? = function(value)
}
