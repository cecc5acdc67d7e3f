/*
 * Base for entries that place a single tile in a layout.
 */
package com.solletix.core.models.home;

public abstract class TileEntry {

    public final Tile tile;

    protected TileEntry(Tile tile) {
        this.tile = tile;
    }
}
