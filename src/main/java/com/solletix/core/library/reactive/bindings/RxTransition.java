/*
 * Exposes an android.transition.Transition's lifecycle callbacks as an RxJava 1 stream of integer
 * event codes, and derives a running flag from that stream. events adds one TransitionListener per
 * subscription and removes it through a MainThreadSubscription on unsubscribe. The stream
 * completes after end or cancel, so a subscription covers a single run of the transition.
 */
package com.solletix.core.library.reactive.bindings;

import android.transition.Transition;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxTransition {
    /**
     * Event codes emitted by events; isRunning compares against them by value.
     */
    public static final int TRANSITION_START = 0;
    public static final int TRANSITION_END = 1;
    public static final int TRANSITION_CANCEL = 2;
    public static final int TRANSITION_PAUSE = 3;
    public static final int TRANSITION_RESUME = 4;

    public static Observable<Integer> events(final Transition transition) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override public void call(final Subscriber<? super Integer> subscriber) {
                final Transition.TransitionListener listener = new Transition.TransitionListener() {

                    @Override public void onTransitionStart(Transition transition) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(TRANSITION_START);
                        }
                    }

                    // End and cancel are terminal: the code is emitted first and onCompleted
                    // follows, so subscribers see the final event before completion.
                    @Override public void onTransitionEnd(Transition transition) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(TRANSITION_END);
                            subscriber.onCompleted();
                        }
                    }

                    @Override public void onTransitionCancel(Transition transition) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(TRANSITION_CANCEL);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(TRANSITION_PAUSE);
                        }
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(TRANSITION_RESUME);
                        }
                    }
                };

                transition.addListener(listener);

                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        transition.removeListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Maps START and RESUME to true and END, CANCEL and PAUSE to false, emitting on every event,
     * so the same value can repeat. Like events, it emits nothing at subscription, so a transition
     * that is already running gives no value until its next callback.
     */
    public static Observable<Boolean> isRunning(final Transition transition) {
        return events(transition)
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer type) {
                        return type == TRANSITION_START || type == TRANSITION_RESUME;
                    }
                });
    }
}
