/*
 * Turns view, app-bar, switch and spring callbacks into RxJava 1 Observables, and builds
 * Subscribers that keep a view's style classes in sync with a stream. Each Observable works the
 * same way. On subscribe it creates a listener that forwards events only while the subscriber is
 * still subscribed, and registers it. It then adds a MainThreadSubscription whose onUnsubscribe
 * detaches that same listener, so every subscription owns one listener of its own. The style-class
 * Subscribers remember the last applied classes and remove them on unsubscribe.
 */
package com.solletix.core.library.reactive.bindings;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.google.android.material.appbar.AppBarLayout;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.F;
import com.solletix.core.ui.Switch;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.BooleanSubscription;

public class RxView {

	/**
	 * Single shared marker that scrollChanged emits for every scroll event, so no object is
	 * allocated per event; it carries no data.
	 */
	private static final Object item = new Object();

	public static Observable<LayoutChange> layoutChanges(final View view) {
        return Observable.create(new Observable.OnSubscribe<LayoutChange>() {
            @Override public void call(final Subscriber<? super LayoutChange> subscriber) {
				View.OnLayoutChangeListener listener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
					if (!subscriber.isUnsubscribed()) {
                        // The LayoutChange constructor takes the new edges first and the old edges
                        // second, matching the listener's argument order.
                        subscriber.onNext(new LayoutChange(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
					}
				};

                view.addOnLayoutChangeListener(listener);

                // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is
                // removed there even when unsubscription happens elsewhere.
                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        view.removeOnLayoutChangeListener(listener);
                    }
                });
            }
        });
    }

	/**
	 * Only changes are emitted; unlike checkedChanges, nothing is pushed on subscribe.
	 */
	public static Observable<Integer> offsetChanges(final AppBarLayout view) {
		return Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override public void call(final Subscriber<? super Integer> subscriber) {
				AppBarLayout.OnOffsetChangedListener listener = (layout, offset) -> {
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(offset);
					}
				};

				view.addOnOffsetChangedListener(listener);

				subscriber.add(new MainThreadSubscription() {
					@Override protected void onUnsubscribe() {
						view.removeOnOffsetChangedListener(listener);
					}
				});
			}
		});
	}

	public static Observable<Boolean> checkedChanges(final Switch view) {
        return Observable.create(subscriber -> {
            CompoundButton.OnCheckedChangeListener listener = (compoundButton, isChecked) -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(isChecked);
                }
            };

            // The current state is pushed synchronously before the listener is attached, so a
            // subscriber gets a value at once and then one per change.
            subscriber.onNext(view.isChecked());
            view.addOnCheckedChangeListener(listener);
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.removeOnCheckedChangeListener(listener);
                }
            });
        });
	}

	/**
	 * Each subscribe installs compositeListener as the view's click listener, replacing any
	 * listener set directly on the view. It then adds this subscription's own listener to the
	 * composite. Unsubscribing removes only that listener and leaves the composite on the view.
	 * Each click emits a new Object.
	 */
	public static Observable<Object> clicks(final View view, CompositeOnClickListener compositeListener) {
        return Observable.create(subscriber -> {
            View.OnClickListener listener = view1-> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(new Object());
                }
            };

            compositeListener.addOnClickListener(listener);
            view.setOnClickListener(compositeListener);
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    compositeListener.removeOnClickListener(listener);
                }
            });
        });
    }

	/**
	 * Uses compositeListener the same way clicks does, emitting the new focus flag on each change.
	 */
	public static Observable<Boolean> focusChanges(final View view, CompositeOnFocusChangeListener compositeListener) {
		return Observable.create(subscriber -> {
			View.OnFocusChangeListener listener = (view1, b) -> {
				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(b);
				}
			};

			compositeListener.addOnFocusChangeListener(listener);
			view.setOnFocusChangeListener(compositeListener);
			subscriber.add(new MainThreadSubscription() {
				@Override
				protected void onUnsubscribe() {
					compositeListener.removeOnFocusChangeListener(listener);
				}
			});
		});
	}

	/**
	 * Wraps each class name in a one-element set, so each new name replaces the previous one on
	 * the view. The shareSubscriptions flag makes both subscribers use one subscription list, so
	 * unsubscribing the returned subscriber also runs the cleanup registered by subs.
	 */
	public static Subscriber<String> applyStyleClass(final View view, ThemingEngine engine) {
		Subscriber<Set<String>> subs = applyStyleClasses(view, engine);
		return new Subscriber<String>(subs, true) {
			@Override public void onStart() {
				// Forwarded explicitly because subs is never subscribed itself, and its onStart is
				// what registers the class-removal cleanup.
				subs.onStart();
			}

			@Override public void onCompleted() {
				subs.onCompleted();
			}

			@Override public void onError(Throwable e) {
				subs.onError(e);
			}

			@Override public void onNext(String s) {
				subs.onNext(Collections.singleton(s));
			}
		};
	}

	/**
	 * Each onNext diffs the received set against the last applied one. Example: previous {a, b},
	 * next {b, c} removes a, adds c and leaves b. An empty set removes everything applied so far.
	 * onCompleted and onError do nothing, so the classes stay until unsubscribe.
	 */
	public static Subscriber<Set<String>> applyStyleClasses(final View view, ThemingEngine engine) {
		return new Subscriber<Set<String>>() {
			private Set<String> previousClasses = new HashSet<>();

			@Override public void onStart() {
				super.onStart();
				// BooleanSubscription runs this action once, on unsubscribe, stripping the last
				// applied classes and re-theming the view.
				add(BooleanSubscription.create(() -> removePreviousStyleClasses()));
			}

			@Override public void onCompleted() { }

			@Override public void onError(Throwable e) { }

			@Override public void onNext(Set<String> strings) {
				List<String> added = F.filter(strings, _string -> !previousClasses.contains(_string));
				List<String> removed = F.filter(previousClasses, _string -> !strings.contains(_string));

				// Stale classes are removed before new ones are added, and themeIfNeeded runs once
				// after both.
				removeClasses(removed);
				addClasses(added);
				ThemingUtils.themeIfNeeded(engine, view);

				// The received set itself is kept, not a copy, so the next diff and the cleanup
				// see any later change the caller makes to it.
				previousClasses = strings;
			}

			private void removePreviousStyleClasses() {
				removeClasses(previousClasses);
				ThemingUtils.themeIfNeeded(engine, view);
			}

			private void removeClasses(Iterable<String> removed) {
				for (String s : removed) {
					ThemingUtils.removeStyleClass(view, s);
				}
			}

			private void addClasses(Iterable<String> added) {
				for (String s : added) {
					ThemingUtils.addStyleClass(view, s);
				}
			}
		};
	}

	public static Observable<Boolean> windowFocus(final View view, final boolean initialValue) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override public void call(final Subscriber<? super Boolean> subscriber) {
				// With initialValue true, the current focus state is emitted synchronously before
				// any change.
				if (initialValue) {
					subscriber.onNext(view.hasWindowFocus());
				}

				ViewTreeObserver.OnWindowFocusChangeListener listener = hasFocus -> {
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(hasFocus);
					}
				};

				// The same observer instance is used for removal. isAlive is checked because a
				// ViewTreeObserver that is no longer alive throws when listeners are removed from
				// it.
				final ViewTreeObserver observer = view.getViewTreeObserver();
				observer.addOnWindowFocusChangeListener(listener);
				subscriber.add(new MainThreadSubscription() {
					@Override protected void onUnsubscribe() {
						if (observer.isAlive()) {
							observer.removeOnWindowFocusChangeListener(listener);
						}
					}
				});
			}
		});
	}

	public static Observable<Object> scrollChanged(final View view) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override public void call(final Subscriber<? super Object> subscriber) {
				ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(item);
					}
				};

				view.getViewTreeObserver()
						.addOnScrollChangedListener(scrollListener);

				subscriber.add(new MainThreadSubscription() {
					@Override protected void onUnsubscribe() {
						view.getViewTreeObserver()
								.removeOnScrollChangedListener(scrollListener);
					}
				});
			}
		});
	}

	/**
	 * Emits null each time the spring comes to rest, for as long as the subscription lasts.
	 */
	public static Observable<Object> springAtRest(Spring spring) {
        return Observable.create(subscriber -> {
            SimpleSpringListener listener = new SimpleSpringListener() {
                @Override
                public void onSpringAtRest(Spring spring) {
                    subscriber.onNext(null);
                }
            };

            spring.addListener(listener);
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    spring.removeListener(listener);
                }
            });
        });
    }

	/**
	 * Holds the bounds before and after a layout pass. Equality and hashing cover both rects, so
	 * two identical changes compare equal.
	 */
	public static class LayoutChange {
        public final Rect oldRect;
        public final Rect newRect;

        public LayoutChange(Rect oldRect, Rect newRect) {
            this.oldRect = oldRect;
            this.newRect = newRect;
        }

        public LayoutChange(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this(new Rect(oldLeft, oldTop, oldRight, oldBottom), new Rect(left, top, right, bottom));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LayoutChange that = (LayoutChange) o;

            return oldRect.equals(that.oldRect) && newRect.equals(that.newRect);
        }

        @Override
        public int hashCode() {
            int result = oldRect.hashCode();
            result = 31 * result + newRect.hashCode();
            return result;
        }
    }
}
