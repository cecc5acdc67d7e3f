/*
 * Turns taps on a Toolbar's navigation button into an RxJava 1 observable that emits one shared
 * marker object per tap.
 */
package com.solletix.core.library.reactive.bindings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;

public class RxToolbar {
    /**
     * Only the fact of a click matters, so the same sentinel instance is emitted each time.
     */
    private static final Object click = new Object();

    public static Observable<Object> navigationItemClicks(final Toolbar view) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override public void call(final Subscriber<? super Object> subscriber) {
                // Toolbar keeps a single navigation listener, so subscribing replaces any listener
                // set before, and unsubscribing clears it to null rather than restoring the
                // earlier one.
                view.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(click);
                        }
                    }
                });
                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        view.setNavigationOnClickListener(null);
                    }
                });
            }
        });
    }
}
