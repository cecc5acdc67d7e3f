package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.util.Range;

/**
 * Describing an insertion of items for a given range
 */
public class ItemsInsertedEvent extends RangeChangeEvent {

    public ItemsInsertedEvent(Range range) {
        super(range);
    }

    /**
     * Builds a new event on the offset range, so this event is left unchanged.
     */
    @Override
    public RangeChangeEvent offset(int offset) {
        return new ItemsInsertedEvent(this.getRange().offset(offset));
    }

}
