package com.solletix.core.library.reactive.bindings;

import android.view.MenuItem;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;

public class RxMenuItem {
    /**
     * The payload carries no data; one shared object signals a click.
     */
    private static final Object click = new Object();

    /**
     * A menu item holds a single click listener, so subscribing replaces any existing one, and
     * unsubscribing clears it. Clicks are consumed.
     */
    public static Observable<Object> clicks(final MenuItem menuItem) {
        return Observable.create(subscriber -> {
            menuItem.setOnMenuItemClickListener(item -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(click);
                }
                return true;
            });
            subscriber.add(new MainThreadSubscription() {
                @Override protected void onUnsubscribe() {
                    menuItem.setOnMenuItemClickListener(null);
                }
            });
        });
    }
}
