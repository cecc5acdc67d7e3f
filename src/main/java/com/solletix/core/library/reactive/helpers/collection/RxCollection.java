package com.solletix.core.library.reactive.helpers.collection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import rx.functions.Action1;

/**
 * Offers convenience to working with list/map events consisting of changes to optimize UI update rendering
 * For example, an updated index will cause only the related view to be invalidated while all other views remain.
 */
public class RxCollection {

    /**
     * Apply changes on type map as lightweight changes e.g. invalidate selected row only.
     */
    public static <T> Action1<CollectionChangeEvent> applyChanges(ObservableMap<Integer, T> map, Action1<Integer> itemChanged) {
        Action1<CollectionChangeEvent> applyBlock = applyChanges((Map<Integer, T>) map, itemChanged);
        return event -> {
            map.batch(() -> applyBlock.call(event));
        };
    }

    /**
     * Apply changes on type map as licht  weight changes e.g. invalidate selected row only.
     */
    public static <T> Action1<CollectionChangeEvent> applyChanges(Map<Integer, T> map, Action1<Integer> itemChanged) {
        return event -> {
            apply(map, itemChanged, event);
        };
    }

    private static <T> void apply(Map<Integer, T> map, Action1<Integer> itemChanged, CollectionChangeEvent event) {
        if (event instanceof RangeChangeEvent) {
            RangeChangeEvent rangeChangeEvent = (RangeChangeEvent) event;

            // With no itemChanged callback, a change event has no effect on the map.
            if (rangeChangeEvent instanceof ItemsChangedEvent && itemChanged != null) {
                for (Integer index : rangeChangeEvent.getRange()) {
                    itemChanged.call(index);
                }
            }
            else if (rangeChangeEvent instanceof ItemsInsertedEvent) {
                TreeSet<Integer> copyOfKeys = new TreeSet<>(map.keySet());
                // Keys are shifted from the highest down, so a key moved up never overwrites one
                // not yet moved. For example, with keys {2, 3} and an insert of length 1 at 2, 3
                // goes to 4 before 2 goes to 3.
                Iterator<Integer> it = copyOfKeys.descendingIterator();
                /* We're iterating the copy from the top (from the last item and up to the first) */
                while (it.hasNext()) {
                    Integer index = it.next();
                    if (index >= rangeChangeEvent.getRange().getLocation()) {
                        /* if they're inserting after (or at) our index... we got to shift our indexed stuff */
                        map.put(rangeChangeEvent.getRange().getLength() + index, map.get(index));
                        map.remove(index);
                    }
                }
            }
            else if (rangeChangeEvent instanceof ItemsMovedEvent) {
                ItemsMovedEvent moveEvent = (ItemsMovedEvent) rangeChangeEvent;

                /* Find items to swap and save them in a temporary map, apply removed and inserted events and re-apply the saved items to their target location */
                Map<Integer, T> toReapply = new HashMap<>();
                // Saved entries are keyed at the target position with the same offset. For
                // example, keys 1 and 2 in range (1, 2) moved to 5 become 5 and 6.
                for (Integer index : rangeChangeEvent.getRange()) {
                    if (!map.containsKey(index))
                        continue;

                    toReapply.put(moveEvent.getToPosition() + index - rangeChangeEvent.getRange().getLocation(), map.get(index));
                }
                // The removal and insertion clear the range and open the gap, and putAll then
                // restores the saved entries at their target keys.
                apply(map, itemChanged, new ItemsRemovedEvent(rangeChangeEvent.getRange()));
                apply(map, itemChanged, new ItemsInsertedEvent(moveEvent.getToRange()));
                map.putAll(toReapply);
            }
            else if (rangeChangeEvent instanceof ItemsRemovedEvent) {
                /* shift all items, starting from the lowest index */
                TreeSet<Integer> copyOfKeys = new TreeSet<>(map.keySet());
                // Keys are processed from the lowest up, so a key moved down never overwrites one
                // not yet moved. For example, with keys {1, 3} and a removal of length 1 at 1,
                // key 1 is removed and 3 moves to 2.
                Iterator<Integer> it = copyOfKeys.iterator();
                while (it.hasNext()) {
                    Integer index = it.next();
                    if (index >= rangeChangeEvent.getRange().getLocation()) {
                        T value = map.remove(index);
                        if (index >= rangeChangeEvent.getRange().getLocation() + rangeChangeEvent.getRange().getLength()) {
                            /* the element lies after the removed range, shift the index down */
                            map.put(index - rangeChangeEvent.getRange().getLength(), value);
                        }
                    }
                }
            }
        }
        else if (event instanceof SomethingChangedEvent) {
            // An unspecified change cannot be mapped to indices, so all entries are dropped.
            map.clear();
        }
    }
}
