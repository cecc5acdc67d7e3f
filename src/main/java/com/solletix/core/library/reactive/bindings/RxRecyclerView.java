/*
 * Turns RecyclerView scroll, child-attach and adapter-data callbacks into RxJava 1 observables,
 * and turns collection change events back into adapter notifications. Each observable factory
 * registers one listener or observer per subscription inside Observable.create and removes it
 * through a MainThreadSubscription on unsubscribe. Every callback checks isUnsubscribed before
 * emitting. The scroll-based factories read positions from the passed layout manager, so it must
 * be the one set on the RecyclerView. dataChanges and Adapter.notifyChanges mirror each other: one
 * maps observer callbacks to CollectionChangeEvent subclasses, the other maps those events back
 * onto notify calls.
 */
package com.solletix.core.library.reactive.bindings;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsChangedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsInsertedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsMovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.library.reactive.helpers.collection.RangeChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.ui.HomeWallLayoutManager;
import com.solletix.core.util.Range;
import com.jakewharton.rxbinding.internal.MainThreadSubscription;
import com.jakewharton.rxbinding.view.ViewAttachEvent;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * RxBinding for RecyclerView.
 */

public class RxRecyclerView {


    /**
     * Create an observable which emits on {@code recyclerView} range of currently visible items.
     * Will NOT get notified About any changes in layout parameters of parents
     */
    public static Observable<Range> visibleRange(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager, final Range initialRange) {
        // The layout manager is compared by identity when visibleRange is called, not at
        // subscription, so a mismatch throws IllegalStateException at once and no observable is
        // returned.
        if (recyclerView.getLayoutManager() != layoutManager) throw new IllegalStateException();

        // Every subscription builds its own scroll listener, so several subscribers each get their
        // own registration and removal.
        return Observable.create(new Observable.OnSubscribe<Range>() {
            @Override public void call(final Subscriber<? super Range> subscriber) {
                final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleMin;
                        int visibleMax;

                        if (layoutManager instanceof LinearLayoutManager) {
                            visibleMin = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            visibleMax = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof HomeWallLayoutManager) {
                            visibleMin = ((HomeWallLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            visibleMax = ((HomeWallLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else {
                            // Any other layout manager type throws here, and this first happens
                            // during the synchronous call made at subscription.
                            throw new IllegalArgumentException("You are possibly using a custom LayoutManager! make sure you implement add it to the logic above");
                        }

                        // The check comes after the position lookup, so an unsupported layout
                        // manager throws even for a subscriber that has already unsubscribed.
                        if (subscriber.isUnsubscribed()) return;

                        // NO_POSITION means nothing is laid out, for example with an empty
                        // adapter; then initialRange is re-emitted if given, and nothing is
                        // emitted if it is null.
                        if (visibleMin == RecyclerView.NO_POSITION || visibleMax == RecyclerView.NO_POSITION) {
                            if (initialRange != null) {
                                subscriber.onNext(initialRange);
                            }
                        } else {
                            // Range takes a start and a length, and the count includes both ends,
                            // so first 4 and last 9 give Range(4, 6).
                            subscriber.onNext(new Range(visibleMin, visibleMax - visibleMin + 1));
                        }
                    }
                };

                // Calling the listener directly with zero deltas emits the current range at
                // subscription, so subscribers get a value without waiting for the first scroll.
                listener.onScrolled(recyclerView, 0, 0);

                recyclerView.addOnScrollListener(listener);

                // MainThreadSubscription runs the listener removal on the main thread even when
                // unsubscribe is called from another thread.
                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        recyclerView.removeOnScrollListener(listener);
                    }
                });
            }
        });

    }

    /**
     * Emits the pixel scroll offset along the layout manager's orientation: horizontal for
     * HORIZONTAL, vertical otherwise. Nothing is emitted at subscription; the first value arrives
     * with the first onScrolled callback.
     */
    public static Observable<Integer> scrollPosition(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        if (recyclerView.getLayoutManager() != layoutManager) throw new IllegalStateException();

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override public void call(final Subscriber<? super Integer> subscriber) {
                final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if (!subscriber.isUnsubscribed()) {
                            // Orientation is read on each callback, so a change of orientation on
                            // the same layout manager is followed without resubscribing.
                            subscriber.onNext(layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? recyclerView.computeHorizontalScrollOffset() : recyclerView.computeVerticalScrollOffset());
                        }
                    }
                };

                recyclerView.addOnScrollListener(listener);

                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        recyclerView.removeOnScrollListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Emits a fractional index for the position at the RecyclerView's center, for example 3.5 when
     * the center lies halfway between the centers of items 3 and 4. Values come only from scroll
     * callbacks, with no emission at subscription.
     */
    public static Observable<Float> centerIndexFraction(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        if (recyclerView.getLayoutManager() != layoutManager) throw new IllegalStateException();

        return Observable.create(new Observable.OnSubscribe<Float>() {
            @Override public void call(final Subscriber<? super Float> subscriber) {
                // The callback drops values once the subscriber has unsubscribed, so
                // OffsetScrollListener needs no knowledge of the subscriber.
                final Action1<Float> callback = new Action1<Float>() {
                    @Override public void call(Float position) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(position);
                        }
                    }
                };

                final RecyclerView.OnScrollListener listener = new OffsetScrollListener(layoutManager, callback);
                recyclerView.addOnScrollListener(listener);

                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        recyclerView.removeOnScrollListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Emits ATTACH and DETACH events for one given child view, matched by identity against every
     * child the RecyclerView attaches or detaches, and ignores all other children. A view already
     * attached at subscription produces nothing until it is next detached.
     */
    public static Observable<ViewAttachEvent> attachEvents(final RecyclerView recyclerView, final View view) {
        return Observable.create(new Observable.OnSubscribe<ViewAttachEvent>() {
            @Override public void call(final Subscriber<? super ViewAttachEvent> subscriber) {
                RecyclerView.OnChildAttachStateChangeListener listener = new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override public void onChildViewAttachedToWindow(View localView) {
                        if (view == localView) {
                            if (subscriber.isUnsubscribed()) return;
                            subscriber.onNext(ViewAttachEvent.create(localView, ViewAttachEvent.Kind.ATTACH));
                        }
                    }

                    @Override public void onChildViewDetachedFromWindow(View localView) {
                        if (view == localView) {
                            if (subscriber.isUnsubscribed()) return;
                            subscriber.onNext(ViewAttachEvent.create(localView, ViewAttachEvent.Kind.DETACH));
                        }
                    }
                };

                recyclerView.addOnChildAttachStateChangeListener(listener);

                subscriber.add(new MainThreadSubscription() {
                    @Override protected void onUnsubscribe() {
                        recyclerView.removeOnChildAttachStateChangeListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Computes the fractional center index for centerIndexFraction. Apart from layoutManager and
     * callback, the fields are scratch values overwritten on each onScrolled call and carry
     * nothing from one call to the next.
     */
    private static class OffsetScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final Action1<Float> callback;
        private View view;
        private View nextView;
        private int firstVisibleItemPosition;
        private float center;
        private float parentCenter;
        private float pageSize;

        public OffsetScrollListener(LinearLayoutManager layoutManager, Action1<Float> callback) {
            this.layoutManager = layoutManager;
            this.callback = callback;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            // With nothing laid out there is no item to measure, so no value is emitted.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return;

            // When a single item fills the visible area there is no neighbour to measure spacing
            // against, so the whole index is reported, for example 5.0.
            if (firstVisibleItemPosition == layoutManager.findLastVisibleItemPosition()) {
                callback.call((float) firstVisibleItemPosition);
                return;
            }

            view = layoutManager.findViewByPosition(firstVisibleItemPosition);
            // The first and last visible positions differ here, so the item after the first is
            // also laid out and can be measured.
            nextView = layoutManager.findViewByPosition(firstVisibleItemPosition + 1);

            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                center = viewCenterH(view);
                parentCenter = recyclerView.getWidth() * 0.5f;
                pageSize = viewCenterH(nextView) - center;
            } else {
                center = viewCenterV(view);
                parentCenter = recyclerView.getHeight() * 0.5f;
                pageSize = viewCenterV(nextView) - center;
            }

            // The distance from the first item's center to the parent center, in units of the
            // spacing between the first two items, is added to the first index. First item 3
            // centered at 100 px, next at 400 px, parent center at 250 px: 3 + (250 − 100) / 300 =
            // 3.5.
            callback.call((float) firstVisibleItemPosition + (parentCenter - center) / pageSize);
        }

        /**
         * Centers are in the parent's coordinates, the view's left or top edge plus half its size,
         * so they already reflect the current scroll.
         */
        private float viewCenterH(View view) {
            return view.getLeft() + view.getWidth() * 0.5f;
        }

        private float viewCenterV(View view) {
            return view.getTop() + view.getHeight() * 0.5f;
        }
    }

    /**
     * Helpers that convert between adapter notifications and CollectionChangeEvent streams in both
     * directions.
     */
    public static class Adapter {
        /**
         * Returns an action that applies each event to the adapter on the calling thread.
         * RangeChangeEvent subclasses other than the four handled here, and events that are
         * neither a range event nor a SomethingChangedEvent, cause no notification.
         */
        public static Action1<CollectionChangeEvent> notifyChanges(final RecyclerView.Adapter adapter) {
            return new Action1<CollectionChangeEvent>() {
                @Override public void call (CollectionChangeEvent e) {
                    if (e instanceof RangeChangeEvent) {
                        RangeChangeEvent rangeEvent = (RangeChangeEvent) e;
                        if (rangeEvent instanceof ItemsChangedEvent) {
                            // A change event without a payload is notified without one.
                            if (((ItemsChangedEvent) rangeEvent).getPayload() != null) {
                                adapter.notifyItemRangeChanged(rangeEvent.getRange().getLocation(), rangeEvent.getRange().getLength(), ((ItemsChangedEvent) rangeEvent).getPayload());
                            } else {
                                adapter.notifyItemRangeChanged(rangeEvent.getRange().getLocation(), rangeEvent.getRange().getLength());
                            }
                        } else if (rangeEvent instanceof ItemsInsertedEvent) {
                            adapter.notifyItemRangeInserted(rangeEvent.getRange().getLocation(), rangeEvent.getRange().getLength());
                        } else if (rangeEvent instanceof ItemsMovedEvent) {
                            // Moves are reported one item at a time. Location 2, length 3, target
                            // 7 gives moves 4→9, 3→8 and 2→7; forward moves start from the last
                            // item so earlier moves do not shift the items still to be moved.
                            int length = rangeEvent.getRange().getLength();
                            boolean forward = ((ItemsMovedEvent) rangeEvent).getToPosition() > rangeEvent.getRange().getLocation();
                            for (int i = 0; i < length; i++) {
                                int j = forward ? length - 1 - i : i;
                                adapter.notifyItemMoved(rangeEvent.getRange().getLocation() + j, ((ItemsMovedEvent) rangeEvent).getToPosition() + j);
                            }
                        } else if (rangeEvent instanceof ItemsRemovedEvent) {
                            adapter.notifyItemRangeRemoved(rangeEvent.getRange().getLocation(), rangeEvent.getRange().getLength());
                        }
                    } else if (e instanceof SomethingChangedEvent) {
                        // A SomethingChangedEvent carries no range, so the whole data set is
                        // invalidated.
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }

        /**
         * Wraps notifyChanges so that each event is posted to the RecyclerView's message queue and
         * handled later, rather than inside the caller's stack. In each posted task the extra
         * listener sees the event before the adapter is notified. The listener is called without a
         * null check, so it must be non-null.
         */
        public static Action1<CollectionChangeEvent> notifyChangesAsync(final RecyclerView.Adapter adapter, final RecyclerView recyclerView, final Action1<CollectionChangeEvent> listener) {

            // The synchronous notifier is built once and shared by every posted task.
            final Action1<CollectionChangeEvent> originalNotify = notifyChanges(adapter);

            return new Action1<CollectionChangeEvent>() {
                @Override public void call (final CollectionChangeEvent e) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.call(e);
                            originalNotify.call(e);
                        }
                    });
                }
            };
        }

        /**
         * Turns an adapter's observer callbacks into CollectionChangeEvent objects, one per
         * callback, each carrying the start and count the adapter reported. Fed to notifyChanges
         * for another adapter, the output repeats the same notifications there.
         */
        public static Observable<CollectionChangeEvent> dataChanges(final RecyclerView.Adapter adapter) {
            return Observable.create(new Observable.OnSubscribe<CollectionChangeEvent>() {
                @Override public void call(final Subscriber<? super CollectionChangeEvent> subscriber) {
                    final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

                        @Override
                        public void onChanged() {
                            super.onChanged();

                            if (subscriber.isUnsubscribed()) return;

                            subscriber.onNext(new SomethingChangedEvent());
                        }

                        @Override
                        public void onItemRangeChanged(int positionStart, int itemCount) {
                            super.onItemRangeChanged(positionStart, itemCount);

                            if (subscriber.isUnsubscribed()) return;

                            // This variant creates an event without a payload, and notifyChanges
                            // replays such events without a payload.
                            subscriber.onNext(new ItemsChangedEvent(new Range(positionStart, itemCount)));
                        }

                        @Override
                        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                            super.onItemRangeChanged(positionStart, itemCount, payload);

                            if (subscriber.isUnsubscribed()) return;

                            subscriber.onNext(new ItemsChangedEvent(new Range(positionStart, itemCount), payload));
                        }

                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            super.onItemRangeInserted(positionStart, itemCount);

                            if (subscriber.isUnsubscribed()) return;

                            subscriber.onNext(new ItemsInsertedEvent(new Range(positionStart, itemCount)));
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            super.onItemRangeRemoved(positionStart, itemCount);

                            if (subscriber.isUnsubscribed()) return;

                            subscriber.onNext(new ItemsRemovedEvent(new Range(positionStart, itemCount)));
                        }

                        @Override
                        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                            super.onItemRangeMoved(fromPosition, toPosition, itemCount);

                            if (subscriber.isUnsubscribed()) return;

                            // The move is stored as a range starting at fromPosition, with the
                            // target kept separately; notifyChanges expands this shape into
                            // single-item moves.
                            subscriber.onNext(new ItemsMovedEvent(new Range(fromPosition, itemCount), toPosition));
                        }
                    };

                    // The observer is registered per subscription and unregistered on unsubscribe,
                    // so the adapter stops holding a reference to it.
                    adapter.registerAdapterDataObserver(observer);

                    subscriber.add(new MainThreadSubscription() {
                        @Override protected void onUnsubscribe() {
                            adapter.unregisterAdapterDataObserver(observer);
                        }
                    });
                }
            });
        }
    }
}
