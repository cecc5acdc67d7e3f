/*
 * Wraps RxJava 1 Action1 and RxJava 3 Consumer callbacks so that the delegate runs at most a fixed
 * number of times; once is simply times with a limit of one.
 */
package com.solletix.core.library.util;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

/**
 * Consumers & actions that have higher order functions for controlling reactive execution of the callbacks
 */
public class FnUtils {

    public static <T> Action1<T> once(Action1<T> delegate) {
        return times(delegate, 1);
    }

    public static <T> Action1<T> times(final Action1<T> delegate, final int times) {
        return new Action1<T>() {
            // A counter shared by every call to this wrapper; incrementAndGet keeps the limit even
            // when calls arrive on several threads. With times 2, the first two calls are
            // forwarded and later ones are dropped, and a limit of zero or less never forwards.
            AtomicInteger calls = new AtomicInteger(0);

            @Override
            public void call(T t) {
                if (calls.incrementAndGet() <= times) {
                    delegate.call(t);
                }
            }
        };
    }

    public static <T> Consumer<T> once(Consumer<T> delegate) {
        return times(delegate, 1);
    }

    public static <T> Consumer<T> times(final Consumer<T> delegate, final int times) {
        return new Consumer<T>() {
            AtomicInteger calls = new AtomicInteger(0);

            @Override
            public void accept(T t) throws Throwable {
                if (calls.incrementAndGet() <= times) {
                    delegate.accept(t);
                }
            }
        };
    }
}
