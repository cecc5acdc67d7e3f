package com.solletix.core.fragments

import rx.functions.Action1

// Adapts a Kotlin function to RxJava's Action1 interface.
internal class FunctionAction1(private val function: (Any?) -> Any?) : Action1<Any?> {
    override fun call(o: Any?) {
        // The function's result is discarded because Action1.call returns nothing.
        function(o)
    }
}
