/*
 * Wraps a RangeSeekBar's change listener in an Observable of RangeChange values. Each value
 * carries the selected minimum and maximum and whether they span the bar's whole range. The bar
 * holds one listener set through a setter, so a new subscription replaces the listener already set
 * and unsubscribing sets it to null.
 */
package com.solletix.core.library.reactive.bindings;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import rx.Observable;
import rx.Subscriber;

public class RxRangeSeekBar {

    public static <T extends Number> Observable<RangeChange<T>> rangeChanges(RangeSeekBar<T> view) {
        return Observable.create(new Observable.OnSubscribe<RangeChange<T>>() {
            @Override
            public void call(Subscriber<? super RangeChange<T>> subscriber) {
                RangeSeekBar.OnRangeSeekBarChangeListener<T> listener
                        = new RangeSeekBar.OnRangeSeekBarChangeListener<T>() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue) {
                        if (!subscriber.isUnsubscribed()) {
                            // With absolute bounds 0 and 100, a selection of 0 to 100 counts as
                            // full range, while 10 to 100 does not. The check compares the boxed
                            // values with equals.
                            boolean isFullRange = bar.getAbsoluteMinValue().equals(minValue)
                                    && bar.getAbsoluteMaxValue().equals(maxValue);
                            subscriber.onNext(new RangeChange<>(minValue, maxValue, isFullRange));
                        }
                    }
                };
                view.setOnRangeSeekBarChangeListener(listener);
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.setOnRangeSeekBarChangeListener(null);
                    }
                });
            }
        });
    }

    /**
     * Immutable snapshot of one selection change, built once per listener callback.
     */
    public static class RangeChange<U extends Number> {
        public final U min;
        public final U max;
        public final boolean isFullRange;

        public RangeChange(U min, U max, boolean isFullRange) {
            this.min = min;
            this.max = max;
            this.isFullRange = isFullRange;
        }
    }
}
