/*
 * Drops a value whose key, from keySelector, equals the key of the value just before it, unless
 * emitAnyway returns true for that value; the first value always passes.
 */
package com.solletix.core.library.reactive.helpers;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DistinctUntilChangedExcept<T, U> implements Observable.Operator<T, T> {

    private final Func1<? super T, ? extends U> keySelector;
    private final Func1<? super T, Boolean> emitAnyway;

    public DistinctUntilChangedExcept(Func1<? super T, ? extends U> keySelector, Func1<? super T, Boolean> emitAnyway) {
        this.keySelector = keySelector;
        this.emitAnyway = emitAnyway;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return new Subscriber<T>(child) {
            boolean hasPrevious;
            U previousKey;

            @Override
            public void onNext(T value) {
                U previousKey = this.previousKey;
                U key = keySelector.call(value);
                this.previousKey = key;

                if (hasPrevious) {
                    // Keys are compared by reference, then by equals, and two nulls count as
                    // equal. previousKey also advances on forced emissions. Example: with
                    // emitAnyway always false, keys A, A, B emit the first A and then B.
                    if (emitAnyway.call(value) || (previousKey != key && (key == null || !key.equals(previousKey)))) {
                        child.onNext(value);
                    } else {
                        // The dropped value used up one requested item, so one more is requested
                        // to keep backpressure demand intact.
                        request(1);
                    }
                } else {
                    hasPrevious = true;
                    child.onNext(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onCompleted() {
                child.onCompleted();
            }
        };
    }
}
