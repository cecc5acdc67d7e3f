/*
 * Event reporting that a block of items changed position while keeping their values; it is
 * described by the source range and a destination start, and the destination keeps the source
 * length.
 */
package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.util.Range;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Describing a moved event i.e. the position in the list changed but the value
 * remains
 */

public class ItemsMovedEvent extends RangeChangeEvent {

    private int toPosition;

    public ItemsMovedEvent(Range range, int toPosition) {
        super(range);
        this.toPosition = toPosition;
    }
    
    public int getToPosition() {
        return toPosition;
    }

    public Range getToRange() {
        // For example, a source range at 2 of length 3 moved to 7 gives a destination range at 7
        // of length 3.
        return new Range(toPosition, this.getRange().getLength());
    }
    
    @Override
    public RangeChangeEvent offset(int offset) {
        throw new NotImplementedException("RangeChange offset");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        ItemsMovedEvent that = (ItemsMovedEvent)o;
        return toPosition == that.toPosition;
    }

    @Override
    public int hashCode() {
        // Mixes toPosition into the inherited hash, so the hash stays consistent with equals,
        // which also compares toPosition.
        return 31 * super.hashCode() + toPosition;
    }

}
