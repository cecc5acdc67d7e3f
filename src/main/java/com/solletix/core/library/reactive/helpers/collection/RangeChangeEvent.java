package com.solletix.core.library.reactive.helpers.collection;

import com.solletix.core.util.Range;

/**
 * A change to the items of one range.
 */
public abstract class RangeChangeEvent implements CollectionChangeEvent {
    private final Range range;

    public RangeChangeEvent(Range range) {
        this.range = range;
    }

    public Range getRange() {
        return range;
    }

    /**
     * The same change with its range moved by offset.
     */
    public abstract RangeChangeEvent offset(int offset);

    /**
     * Equal for the same concrete class and an equal range.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return range.equals(((RangeChangeEvent) o).range);
    }

    @Override
    public int hashCode() {
        return range.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + range + "}";
    }
}
