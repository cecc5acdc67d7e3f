/*
 * Loads a bitmap for a URI with Glide and exposes it as an Observable. fetchWithManualClear
 * returns the Observable together with a CompositeSubscription; unsubscribing that subscription
 * clears the Glide target of each subscription made so far. fetch wraps that pair per subscriber,
 * so unsubscribing from it clears the load automatically.
 */
package com.solletix.core.library.reactive.bindings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solletix.core.library.util.Tuple;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxGlide {

    public static Observable<Bitmap> fetch(Glide glide, Uri uri) {
        return Observable.defer(() -> {
            // Defer gives each subscriber its own tuple, so one subscriber's unsubscribe clears
            // only its own target.
            Tuple<Observable<Bitmap>, Subscription> tuple = fetchWithManualClear(glide, uri);
            return tuple.first.doOnUnsubscribe(tuple.second::unsubscribe);
        });
    }

    public static Tuple<Observable<Bitmap>, Subscription> fetchWithManualClear(Glide glide, Uri uri) {
        CompositeSubscription subscription = new CompositeSubscription();
        Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {

            // Errors are posted through this handler so they reach the subscriber on the main
            // thread.
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (!subscriber.isUnsubscribed()) {
                            // The stream stays open after a bitmap arrives; it ends only through
                            // onLoadCleared, onLoadFailed or unsubscribe.
                            subscriber.onNext(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Emits null to mark that the loaded bitmap was cleared, then completes.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        handler.post(() -> {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new RuntimeException("Could not load image"));
                            }
                        });
                    }
                };
                Glide.with(glide.getContext())
                        .asBitmap()
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .fitCenter()
                        .dontAnimate()
                        .into(target);
                // Clearing happens only when the returned CompositeSubscription is unsubscribed,
                // not when the subscriber itself unsubscribes, so direct callers of this method
                // must unsubscribe it themselves.
                subscription.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        Glide.with(glide.getContext()).clear(target);
                    }
                });
            }
        });
        return Tuple.create(observable, subscription);
    }
}
