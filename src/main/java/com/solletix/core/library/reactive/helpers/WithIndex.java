package com.solletix.core.library.reactive.helpers;

import com.solletix.core.library.util.Tuple;

import rx.Observable;
import rx.Subscriber;

/**
 * Pairs each item with its index, counted from 0 per subscription. Example: a, b gives (0, a),
 * (1, b).
 */
public class WithIndex<T> implements Observable.Operator<Tuple<Integer, T>, T> {

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Tuple<Integer, T>> subscriber) {
        return new Subscriber<T>(subscriber) {
            int index = 0;

            @Override public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override public void onNext(T t) {
                subscriber.onNext(new Tuple<>(index++, t));
            }
        };
    }
}
