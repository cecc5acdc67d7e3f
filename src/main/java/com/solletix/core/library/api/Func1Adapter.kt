package com.solletix.core.library.api

import rx.functions.Func1

/**
 * Rx 1.x requires that lambda function should implement Func interface,
 * rather than just plain (Kotlin's function) - this is quite cumbersome sometimes
 * This class provides smart conversion with automatic cast from function to Func1.
 * Just use it when you're constructing reactive chain.
 */
internal class Func1Adapter<T, R>(private val function: (T) -> R) : Func1<T, R> {
    /**
     * Delegates straight to the wrapped Kotlin function, so nulls and exceptions pass through
     * unchanged.
     */
    override fun call(o: T): R = function(o)
}
