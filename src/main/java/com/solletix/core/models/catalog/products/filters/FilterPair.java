package com.solletix.core.models.catalog.products.filters;

/**
 * A filter with all its options next to the same filter holding the selected options.
 */
public class FilterPair<F extends Filter> {
    private final F full;
    private final F selected;

    public FilterPair(F full, F selected) {
        this.full = full;
        this.selected = selected;
    }

    public F getFull() {
        return full;
    }

    public F getSelected() {
        return selected;
    }
}
