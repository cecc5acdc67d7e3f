package com.solletix.core.viewmodels

import rx.functions.Func1

/** Adapts a Kotlin function to RxJava 1's [Func1]. */
internal class RxJ1SamFunc1(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {
    /**
     * Untyped bridge: input and output pass through unchanged, with no cast.
     */
    override fun call(a1: Any?): Any? {
        return function(a1)
    }
}
