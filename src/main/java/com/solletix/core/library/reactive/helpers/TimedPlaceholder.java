/*
 * Uses amb to race the real source against a timer chain. If value emits or ends within
 * graceMillis, it wins and no placeholder appears. Otherwise the placeholder is emitted, and real
 * items are held until it has shown for minimumPlaceholderMillis. Example: grace 300 and minimum
 * 500 with the value at 400 ms give the placeholder at 300 and the value at 800.
 */
package com.solletix.core.library.reactive.helpers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

public class TimedPlaceholder<T> implements Observable.Transformer<T, T> {
    private final Scheduler scheduler;
    private final long graceMillis;
    private final long minimumPlaceholderMillis;
    private final T placeholder;

    public TimedPlaceholder(Scheduler scheduler, long graceMillis, long minimumPlaceholderMillis, T placeholder) {
        this.scheduler = scheduler;
        this.graceMillis = graceMillis;
        this.minimumPlaceholderMillis = minimumPlaceholderMillis;
        this.placeholder = placeholder;
    }

    @Override public Observable<T> call(final Observable<T> value) {
        // Both branches share one upstream run, and replay keeps items that arrive while
        // concatEager is still on its timer part.
        Observable<T> shared = value.replay().refCount();
        return Observable.amb(
                shared,

                Observable.concatEager(
                        Observable.timer(graceMillis, TimeUnit.MILLISECONDS, scheduler)
                                .map(i -> placeholder)
                                .concatWith(
                                        Observable.timer(minimumPlaceholderMillis, TimeUnit.MILLISECONDS, scheduler)
                                                .flatMap(i -> Observable.empty())
                                ),
                        shared
                )
        );
    }
}
