/*
 * Extends a tile with an image URL, title and parallax flag, and always gives the base class the
 * IMAGE view type.
 */
package com.solletix.core.models.home;

public class ImageTile extends Tile {

    public final String imageUrl;
    public final String title;
    public final boolean parallax;

    public ImageTile(String id, LinkedResource resource, String imageUrl, String title, boolean parallax, String accessibilityText) {
        super(Tile.IMAGE, id, resource, accessibilityText);

        this.imageUrl = imageUrl;
        this.title = title;
        this.parallax = parallax;
    }
}
