/*
 * Places one tile on a grid by left, top, width and height, and derives a display aspect ratio
 * from the tile's span.
 */
package com.solletix.core.models.home;

public class GridTileEntry extends TileEntry {

    /**
     * The aspect ratio for a one-by-one frame
     */
    public static double ASPECT_RATIO = 0.59;

    public final int left, top, width, height;

    public GridTileEntry(Tile tile, int left, int top, int width, int height) {
        super(tile);

        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public double getAspectRatio() {
        // A 1x1 span gives 0.59 and width 2, height 1 gives 0.295; a width of 0 yields Infinity.
        return height / (double) width * ASPECT_RATIO;
    }
}
