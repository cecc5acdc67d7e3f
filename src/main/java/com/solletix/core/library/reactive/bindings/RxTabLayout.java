/*
 * Wraps TabLayout's tab selection callbacks in an RxJava 1 observable of (tab, event) pairs and
 * derives a reselection-only stream from it. Each subscription adds its own OnTabSelectedListener
 * and removes it on unsubscribe through a MainThreadSubscription. Nothing is emitted at
 * subscription, only on later tab callbacks.
 */
package com.solletix.core.library.reactive.bindings;

import com.google.android.material.tabs.TabLayout;
import com.solletix.core.library.util.Tuple;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxTabLayout {
    /**
     * Tells which of the three OnTabSelectedListener callbacks produced a pair.
     */
    public enum Event {
        SELECTED,
        UNSELECTED,
        RESELECTED
    }

    /**
     * Switching tabs reaches the listener as two callbacks, one unselecting the old tab and one
     * selecting the new tab, so subscribers see two pairs in the order TabLayout calls them.
     */
    public static Observable<Tuple<TabLayout.Tab, Event>> tabEvents(TabLayout tabLayout) {
        return Observable.create(new Observable.OnSubscribe<Tuple<TabLayout.Tab, Event>>() {
            @Override public void call(final Subscriber<? super Tuple<TabLayout.Tab, Event>> subscriber) {
                final TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                    @Override public void onTabSelected(TabLayout.Tab tab) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Tuple<TabLayout.Tab, Event>(tab, Event.SELECTED));
                        }
                    }

                    @Override public void onTabUnselected(TabLayout.Tab tab) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Tuple<TabLayout.Tab, Event>(tab, Event.UNSELECTED));
                        }
                    }

                    @Override public void onTabReselected(TabLayout.Tab tab) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(new Tuple<TabLayout.Tab, Event>(tab, Event.RESELECTED));
                        }
                    }
                };
                tabLayout.addOnTabSelectedListener(listener);
                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        tabLayout.removeOnTabSelectedListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Keeps only RESELECTED pairs and drops the event tag, so each item is the tab that was tapped
     * again while already selected.
     */
    public static Observable<TabLayout.Tab> reselectedEvents(TabLayout tabLayout) {
        return tabEvents(tabLayout)
                .filter(new Func1<Tuple<TabLayout.Tab, Event>, Boolean>() {
                    @Override
                    public Boolean call(Tuple<TabLayout.Tab, Event> tuple) {
                        return tuple.second == Event.RESELECTED;
                    }
                })
                .map(new Func1<Tuple<TabLayout.Tab, Event>, TabLayout.Tab>() {
                    @Override
                    public TabLayout.Tab call(Tuple<TabLayout.Tab, Event> tuple) {
                        return tuple.first;
                    }
                });
    }
}
