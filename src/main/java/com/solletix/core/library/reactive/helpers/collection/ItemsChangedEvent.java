/*
 * Event reporting that the items within a range were replaced in place, optionally carrying an
 * arbitrary payload that is passed through unchanged.
 */
package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.util.Range;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Describing an update of items for a given range
 */
public class ItemsChangedEvent extends RangeChangeEvent {

    /**
     * Stays null when the range-only constructor is used.
     */
    private Object payload;

    public ItemsChangedEvent(Range range) {
        super(range);
    }

    @Override
    public RangeChangeEvent offset(int offset) {
        throw new NotImplementedException("RangeChange offset");
    }

    public ItemsChangedEvent(Range range, Object payload) {
        super(range);
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

}
