/*
 * Emits the initial Observable's items until the real source produces its first item, and then
 * only the source's items. defer gives each subscriber its own replayed run of the source.
 */
package com.solletix.core.library.reactive.helpers;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public class Placeholder<T> implements Observable.Transformer<T, T> {
    private final Observable<T> initial;

    /**
     * The cast is unchecked; the shared placeholder emits only null, which fits any T.
     */
    public static <T> Placeholder<T> nullInstance() {
        return (Placeholder<T>) Holder.INSTANCE;
    }

    private static class Holder {
        static final Placeholder<?> INSTANCE = new Placeholder<>(Observable.just(null));
    }

    public static <T> Placeholder<T> create(Observable<T> initial) {
        return new Placeholder<>(initial);
    }

    public static <T> Placeholder<T> create(T initial) {
        return new Placeholder<>(Observable.just(initial));
    }

    public Placeholder(Observable<T> initial) {
        this.initial = initial;
    }

    @Override
    public Observable<T> call(final Observable<T> observable) {
        return Observable.defer(() -> {
            CompositeSubscription compositeSubscription = new CompositeSubscription();
            ConnectableObservable<T> replayed = observable.replay();
            // The connection starts with the first subscriber, the takeUntil trigger, and replay
            // lets the merged copy see items already emitted. The connection is collected so that
            // unsubscribing downstream stops the source.
            Observable<T> shared = replayed.autoConnect(1, compositeSubscription::add);
            return Observable.merge(
                    initial.takeUntil(shared),
                    shared
            ).doOnUnsubscribe(compositeSubscription::unsubscribe);
        });
    }
}
