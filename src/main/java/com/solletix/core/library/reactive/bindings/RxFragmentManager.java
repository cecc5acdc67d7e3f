/*
 * Turns FragmentManager back-stack changes into an Observable that emits null on each change,
 * because the listener carries no payload. Each subscription registers its own listener and
 * removes it on unsubscribe through a MainThreadSubscription.
 */
package com.solletix.core.library.reactive.bindings;

import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;

public class RxFragmentManager {

    public static Observable<Object> backstackChanges(FragmentManager fragmentManager) {
        return Observable.create((Subscriber<? super Object> subscriber) -> {
            FragmentManager.OnBackStackChangedListener listener
                    = () -> {
                // The guard drops events after unsubscribe, because the listener can still fire
                // before its removal has run on the main thread.
                if (!subscriber.isUnsubscribed()) subscriber.onNext(null);
            };
            fragmentManager.addOnBackStackChangedListener(listener);
            subscriber.add(new MainThreadSubscription(){
                @Override
                protected void onUnsubscribe() {
                    fragmentManager.removeOnBackStackChangedListener(listener);
                }
            });
        });
    }
}
