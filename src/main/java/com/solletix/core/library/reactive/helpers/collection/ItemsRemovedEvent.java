package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.util.Range;

/**
 * Describing an removal of items for a given range
 */
public class ItemsRemovedEvent extends RangeChangeEvent {

    public ItemsRemovedEvent(Range range) {
        super(range);
    }

    /**
     * Builds a new event on the offset range, so this event is left unchanged.
     */
    @Override
    public RangeChangeEvent offset(int offset) {
        return new ItemsRemovedEvent(this.getRange().offset(offset));
    }

}
