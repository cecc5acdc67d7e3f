/*
 * Pairs a row of grid tile entries with a fixed row height.
 */
package com.solletix.core.models.home;

import java.util.List;

public class GridRow extends Row<GridTileEntry> {

    public final int height;

    public GridRow(List<GridTileEntry> tiles, int height) {
        super(tiles);

        this.height = height;
    }
}
