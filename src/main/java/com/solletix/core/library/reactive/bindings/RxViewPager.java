/*
 * Turns ViewPager page-change callbacks into RxJava 1 observables. Each subscription adds its own
 * listener and removes it when unsubscribed, so several subscribers can listen at once.
 */
package com.solletix.core.library.reactive.bindings;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;

/**
 * Page changes of a ViewPager. Nothing is emitted at subscribe time.
 */
public class RxViewPager {

    /**
     * Emits the new position each time the pager selects a page, e.g. 2 after swiping from page 1.
     */
    public static Observable<Integer> pageSelected(final ViewPager viewPager) {
        return Observable.create(subscriber -> {
            ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override public void onPageSelected(int position) {
                    if (!subscriber.isUnsubscribed()) {
                        // The check drops calls that arrive after unsubscribing but before the
                        // listener is removed.
                        subscriber.onNext(position);
                    }
                }
            };
            viewPager.addOnPageChangeListener(listener);
            // MainThreadSubscription runs onUnsubscribe on the main thread, where the pager's
            // listeners are changed.
            subscriber.add(new MainThreadSubscription() {
                @Override protected void onUnsubscribe() {
                    viewPager.removeOnPageChangeListener(listener);
                }
            });
        });
    }

    /**
     * Emits ViewPager's scroll state constants as the user drags, the pager settles and it goes
     * idle.
     */
    public static Observable<Integer> scrollState(final ViewPager viewPager) {
        return Observable.create(subscriber -> {
            ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override public void onPageScrollStateChanged(int state) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(state);
                    }
                }
            };
            viewPager.addOnPageChangeListener(listener);
            subscriber.add(new MainThreadSubscription() {
                @Override protected void onUnsubscribe() {
                    viewPager.removeOnPageChangeListener(listener);
                }
            });
        });
    }
}
