package com.solletix.core.library.reactive.helpers;

/**
 * A Func1 whose call may throw a checked exception.
 */
public interface ThrowingFunc1<T, R> {
    R call(T t) throws Exception;
}
