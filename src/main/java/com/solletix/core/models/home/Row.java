package com.solletix.core.models.home;

import java.util.List;

/**
 * Row of the home wall: its tile entries in display order; subclasses add the placement rules.
 */
public abstract class Row<T extends TileEntry> {

    private final List<T> tileEntries;

    public Row(List<T> tileEntries) {
        this.tileEntries = tileEntries;
    }

    public List<T> getTileEntries() {
        return tileEntries;
    }
}
