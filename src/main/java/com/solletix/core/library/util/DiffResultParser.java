/*
 * Turns a DiffUtil.DiffResult into CollectionChangeEvents by dispatching its updates to a callback
 * that records one event per callback call, in call order. Each public method uses a fresh
 * callback, so events from different results never mix.
 */
package com.solletix.core.library.util;

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsChangedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsInsertedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsMovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.util.Range;

import java.util.ArrayList;
import java.util.List;

public class DiffResultParser {

    /**
     * Throws IllegalStateException unless the result dispatched exactly one update, whether it
     * dispatched none or several; the message lists the parsed events.
     */
    public static CollectionChangeEvent getSingleChange(DiffUtil.DiffResult result) throws IllegalStateException {
        ParsingCallback callback = new ParsingCallback();
        result.dispatchUpdatesTo(callback);
        return callback.getCollectionChangeEvent();
    }

    /**
     * Returns the callback's own list, which is empty when the result dispatches no updates.
     */
    public static List<CollectionChangeEvent> getChanges(DiffUtil.DiffResult result) throws IllegalStateException {
        ParsingCallback callback = new ParsingCallback();
        result.dispatchUpdatesTo(callback);
        return callback.getCollectionChangeEvents();
    }

    private static class ParsingCallback implements ListUpdateCallback {

        private final List<CollectionChangeEvent> events = new ArrayList<>();

        public ParsingCallback() {
        }

        @Override
        public void onInserted(int position, int count) {
            events.add(new ItemsInsertedEvent(new Range(position, count)));
        }

        @Override
        public void onRemoved(int position, int count) {
            events.add(new ItemsRemovedEvent(new Range(position, count)));
        }

        /**
         * A move always covers one item: a range of length 1 at fromPosition, with toPosition as
         * the destination.
         */
        @Override
        public void onMoved(int fromPosition, int toPosition) {
            events.add(new ItemsMovedEvent(new Range(fromPosition, 1), toPosition));
        }

        /**
         * The payload is kept with the change event.
         */
        @Override
        public void onChanged(int position, int count, Object payload) {
            events.add(new ItemsChangedEvent(new Range(position, count), payload));
        }

        private CollectionChangeEvent getCollectionChangeEvent() {
            if (events.size() != 1) {
                throw new IllegalStateException("expected 1 event, parsed: " + events);
            }
            return events.get(0);
        }

        private List<CollectionChangeEvent> getCollectionChangeEvents() {
            return events;
        }
    }
}
