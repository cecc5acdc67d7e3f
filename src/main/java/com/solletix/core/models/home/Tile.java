/*
 * Base for all tiles: each holds an id, an int view type, a linked resource and accessibility
 * text, and the four view type constants 0 to 3 are defined here.
 */
package com.solletix.core.models.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Tile {

    public static final int IMAGE = 0;
    public static final int VIDEO = 1;
    public static final int LOOKBOOK = 2;
    public static final int PRODUCT_LIST = 3;

    /**
     * With source retention only, the annotation has no runtime effect, and any int reaches the
     * constructor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {}

    public final String id;
    public final int viewType;
    public final LinkedResource resource;
    public final String accessibilityText;

    public Tile(@ViewType int viewType, String id, LinkedResource resource, String accessibilityText) {
        this.id = id;
        this.viewType = viewType;
        this.resource = resource;
        this.accessibilityText = accessibilityText;
    }
}
