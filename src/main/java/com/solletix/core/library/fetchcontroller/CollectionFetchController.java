/*
 * Keeps a sparse, index-keyed cache of a paged collection, where each entry holds a load state and
 * a BehaviorSubject that replays the latest loaded object. Callers subscribe per index with
 * getObject and report what is on screen with updateVisibleRange. That call widens the range,
 * picks out runs of indices not yet loading or loaded, and requests each run from the datasource
 * through fetchObjects. Results fill the entries and set the real item count. Subscribers of
 * collectionChanges then get a coarse SomethingChangedEvent when the count changed or the fetch
 * failed, and an ItemsChangedEvent for the received range otherwise.
 */
package com.solletix.core.library.fetchcontroller;

import android.util.Log;

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsChangedEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.util.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CollectionFetchController<T> {

    /**
     * Sentinel shared by the real and the estimated count while no value has arrived; getItemCount
     * returns it when neither is known.
     */
    public static int ITEM_COUNT_UNKNOWN = -1;

    public enum ItemState {
        LOADING,
        NOT_LOADING,
        LOADED
    }

    /**
     * One cached slot: state goes NOT_LOADING, then LOADING, then LOADED, and the subject keeps
     * the last object so late subscribers get it at once.
     */
    public class Item {
        /* package */ ItemState state;
        /* package */ final BehaviorSubject<T> subject;

        public Item() {
            this.state = ItemState.NOT_LOADING;
            this.subject = BehaviorSubject.create();
        }

        /**
         * Starts already LOADED with the object in the subject, for indices filled by a fetch
         * before anyone asked for them.
         */
        public Item(T object) {
            this();
            this.state = ItemState.LOADED;
            this.subject.onNext(object);
        }

        public void setLoading() {
            state = ItemState.LOADING;
        }

        /**
         * Subscribers obtained earlier through getObject receive the object here.
         */
        public void setObject(T object) {
            state = ItemState.LOADED;
            subject.onNext(object);
        }

    }

    public Datasource<T> datasource;

    /**
     * Set only by fetch callbacks: the reported total on success, 0 on failure.
     */
    private int itemCount = ITEM_COUNT_UNKNOWN;
    // While this is -1 (the initial value) the estimate has not been received yet.
    private int estimatedItemCount = ITEM_COUNT_UNKNOWN;

    /**
     * Indices with no entry are treated like NOT_LOADING entries by rangesToLoad.
     */
    private Map<Integer, Item> objects;

    /**
     * A PublishSubject, so subscribers see only events emitted after they subscribe.
     */
    private PublishSubject<CollectionChangeEvent> changes;

    public CollectionFetchController(Datasource<T> datasource) {
        this.datasource = datasource;
        this.objects = new HashMap<>();
        this.changes = PublishSubject.create();
        // The estimate only triggers a change event while the real count is unknown, because
        // getItemCount ignores the estimate once a fetch has set itemCount.
        datasource.getEstimatedItemCount((count) -> {
            estimatedItemCount = count;
            // Sadly this is lifetime tied to the instance and not the subscription, making a potential Leak here.
            if (itemCount == ITEM_COUNT_UNKNOWN) {
                changes.onNext(new SomethingChangedEvent()); // TODO: Be specific about which part changed => If item<Int>Count changed we just get the count otherwise we rebuild the whole thing.
            }
        });
    }

    /**
     * Creates a NOT_LOADING placeholder but does not fetch; the subject emits once a fetch
     * covering this index succeeds.
     */
    public Observable<T> getObject(int index) {
        Item item = objects.get(index);
        if (item == null) {
            item = new Item();
            objects.put(index, item);
        }

        return item.subject;
    }

    /**
     * Unlike getObject this adds no entry; returns null for unknown or not yet loaded indices.
     */
    public T getCurrentObject(int index) {
        Item item = objects.get(index);        
        return item == null ? null : item.subject.getValue();
    }

    public int getItemCount() {
        // Example: estimate 50 and no fetch yet gives 50; after a fetch reports 42 total it gives
        // 42.
        return (itemCount != ITEM_COUNT_UNKNOWN) ? itemCount : estimatedItemCount;
    }

    public void updateVisibleRange(Range range) {
        List<Range> ranges = rangesToLoad(loadingVisibleRange(range));
        for (Range rangeToLoad : ranges) {
            fetchObjects(rangeToLoad);
        }
    }

    /**
     * Groups consecutive indices that need loading into runs. If range yields 0 to 5 with index 2
     * LOADING and 3 LOADED, the result is Range(0,2) and Range(4,2).
     */
    private List<Range> rangesToLoad(Range range) {
        List<Range> ranges = new ArrayList<>();

        Range aggregatedRange = null;
        for (int i : range) {
            if (objects.get(i) == null || objects.get(i).state == ItemState.NOT_LOADING) {
                if (aggregatedRange == null) {
                    aggregatedRange = new Range(i, 1);
                } else {
                    aggregatedRange = new Range(aggregatedRange.getLocation(), aggregatedRange.getLength() + 1);
                }
            } else if (aggregatedRange != null) {
                ranges.add(aggregatedRange);
                aggregatedRange = null;
            }
        }
        if (aggregatedRange != null) {
            ranges.add(aggregatedRange);
        }

        return ranges;
    }

    /**
     * Starts one visible length before the visible start, clamped at 0, and spans four lengths.
     * Visible (20,10) becomes (10,40); visible (5,10) becomes (0,40). The end is not limited by
     * getItemCount.
     */
    private Range loadingVisibleRange(Range range) {
        final int padding = 3;
        return new Range(Math.max(range.getLocation() - range.getLength(), 0), range.getLength() * (padding + 1));
    }

    /**
     * LOADED entries are left alone, so a refetch never drops an index back from LOADED.
     */
    private void markAsLoading(int i) {
        Item item = objects.get(i);
        if (item == null) {
            item = new Item();
            item.setLoading();
            objects.put(i, item);
        } else if (item.state == ItemState.NOT_LOADING) {
            item.setLoading();
        }
    }

    /**
     * Marking every index LOADING before the request keeps overlapping updateVisibleRange calls
     * from requesting the same indices while this one is in flight.
     */
    public void fetchObjects(Range range) {
        for (int i : range) {
            markAsLoading(i);
        }

        datasource.fetchObjectsInRange(range, new Datasource.DatasourceCallbacks<T>() {
            @Override
            public void onSuccess(int totalCount, List<T> objects) {
                // Uses the number of objects actually returned, which may be fewer than requested.
                Range receivedRange = new Range(range.getLocation(), objects.size());
                // Read before itemCount is overwritten so the comparison includes the estimate
                // fallback: estimate 50 and total 48 produce a full SomethingChangedEvent.
                int countBefore = getItemCount();

                itemCount = totalCount;
                // Objects are stored before the event goes out, so listeners reading
                // getCurrentObject see the new values.
                processObjects(range, objects);
                if (countBefore != itemCount) {
                    changes.onNext(new SomethingChangedEvent()); // TODO: Be specific about which part changed => If item<Int>Count changed we just get the count otherwise we rebuild the whole thing.
                } else {
                    changes.onNext(new ItemsChangedEvent(receivedRange, objects));
                }
            }

            // Here objects is the controller's map. LOADING entries go back to NOT_LOADING so a
            // later updateVisibleRange requests them again; the count drops to 0 instead of
            // falling back to the estimate.
            @Override
            public void onFailure(Throwable error) {
                for (int i : range) {
                    Item item = objects.get(i);
                    if (item != null && item.state == ItemState.LOADING) {
                        item.state = ItemState.NOT_LOADING;
                    }
                }
                itemCount = 0;
                changes.onNext(new SomethingChangedEvent());// TODO: Be specific about which part changed => If item<Int>Count changed we just get the count otherwise we rebuild the whole thing.
                Log.e("cfc", "Fetching a range failed", error);
            }
        });
    }

    /**
     * Object i goes to index range.getLocation() + i, creating entries for indices nobody
     * subscribed to; the parameter shadows the field, hence this.objects.
     */
    private void processObjects(Range range, List<T> objects) {
        for (int i = 0; i < objects.size(); i++) {
            int index = range.getLocation() + i;
            Item item = this.objects.get(index);
            if (item == null) {
                item = new Item(objects.get(i));
                this.objects.put(index, item);
            } else {
                item.setObject(objects.get(i));
            }
        }
    }

    public Observable<CollectionChangeEvent> collectionChanges() {
        return changes;
    }
}
