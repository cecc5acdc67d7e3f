package com.solletix.core.library.reactive.helpers;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Maps each item together with the one before it; the first item comes with null as previous.
 * Example: a, b gives map(null, a), map(a, b).
 */
public class TupleMap<T, R> implements Observable.Operator<R, T> {
    private final Func2<? super T, ? super T, ? extends R> map;

    public TupleMap(Func2<? super T, ? super T, ? extends R> map) {
        this.map = map;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super R> subscriber) {
        return new Subscriber<T>(subscriber) {
            T previous = null;

            @Override public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override public void onNext(T t) {
                if (!subscriber.isUnsubscribed()) {
                    R r = map.call(previous, t);
                    previous = t;
                    subscriber.onNext(r);
                }
            }
        };
    }
}
