package com.solletix.core.library.reactive.helpers;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Maps each item and drops null items and the items that map to null.
 */
public class NullSkippingMap<T, R> implements Observable.Operator<R, T> {
    private final Func1<? super T, ? extends R> map;

    public NullSkippingMap(Func1<? super T, ? extends R> map) {
        this.map = map;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super R> subscriber) {
        return new Subscriber<T>(subscriber) {
            @Override public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override public void onNext(T t) {
                R r = t != null ? map.call(t) : null;
                if (r != null) {
                    subscriber.onNext(r);
                } else {
                    // A dropped item asks for one more, so a backpressured child does not stall.
                    request(1);
                }
            }
        };
    }
}
