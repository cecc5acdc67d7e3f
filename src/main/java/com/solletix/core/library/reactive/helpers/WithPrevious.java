/*
 * Pairs each value with the one before it as a Tuple of previous and current, with null as the
 * first previous. Example: 1, 2, 3 becomes (null, 1), (1, 2), (2, 3).
 */
package com.solletix.core.library.reactive.helpers;

import com.solletix.core.library.util.Tuple;

import rx.Observable;
import rx.Subscriber;

public class WithPrevious<T> implements Observable.Operator<Tuple<T, T>, T> {

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Tuple<T, T>> subscriber) {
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
                    subscriber.onNext(new Tuple<>(previous, t));
                    // previous advances only for values actually delivered, that is, while
                    // downstream is subscribed.
                    previous = t;
                }
            }
        };
    }
}
