/*
 * Collects layout settings through chainable setters that each return the builder; build then
 * passes the current values to a new ComponentLayout. Because build resets nothing, the builder
 * can be reused for several layouts.
 */
package com.solletix.core.library.components;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class ComponentLayoutBuilder {


    /**
     * Unset dimensions default to WRAP_CONTENT; weight, elevation, minimum height and hit-area
     * growth default to 0, gravity to -1, and margins and padding to null.
     */
    private int width = WRAP_CONTENT;
    private int height = WRAP_CONTENT;
    private int gravity = -1;
    private float weight = 0;
    private int[] margins = null;
    private int[] padding = null;
    private float elevation = 0;
    private int minimumHeight = 0;
    private int growHitArea = 0;

    public ComponentLayoutBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public ComponentLayoutBuilder setWidthWrapContent() {
        return setWidth(WRAP_CONTENT);
    }

    public ComponentLayoutBuilder setWidthMatchParent() {
        return setWidth(MATCH_PARENT);
    }

    public ComponentLayoutBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public ComponentLayoutBuilder setHeightWrapContent() {
        return setHeight(WRAP_CONTENT);
    }

    public ComponentLayoutBuilder setHeightMatchParent() {
        return setHeight(MATCH_PARENT);
    }

    public ComponentLayoutBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ComponentLayoutBuilder setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public ComponentLayoutBuilder setElevation(float elevation) {
        this.elevation = elevation;
        return this;
    }

    public ComponentLayoutBuilder setMargins(int[] margins) {
        // The array is kept as given, not copied, so changing it later alters what build uses; the
        // four-value overload fills it as left, top, right, bottom.
        this.margins = margins;
        return this;
    }

    public ComponentLayoutBuilder setMargins(int left, int top, int right, int bottom) {
        return setMargins(new int[]{left, top, right, bottom});
    }

    /**
     * Mirrors the values: setMargins(8, 4) stores {8, 4, 8, 4}.
     */
    public ComponentLayoutBuilder setMargins(int horizontal, int vertical) {
        return setMargins(horizontal, vertical, horizontal, vertical);
    }

    public ComponentLayoutBuilder setPadding(int[] padding) {
        // Like the margins, the padding array is stored by reference.
        this.padding = padding;
        return this;
    }

    public ComponentLayoutBuilder setPadding(int left, int top, int right, int bottom) {
        return setPadding(new int[]{left, top, right, bottom});
    }

    /**
     * Same mirroring as for margins: horizontal for left and right, vertical for top and bottom.
     */
    public ComponentLayoutBuilder setPadding(int horizontal, int vertical) {
        return setPadding(horizontal, vertical, horizontal, vertical);
    }

    public ComponentLayoutBuilder setMinimumHeight(int minimumHeight) {
        this.minimumHeight = minimumHeight;
        return this;
    }

    public ComponentLayoutBuilder setGrowHitArea(int growHitArea) {
        this.growHitArea = growHitArea;
        return this;
    }

    public ComponentLayout build() {
        // The arguments are positional, so their order must match the ComponentLayout constructor.
        return new ComponentLayout(width, height, gravity, weight, elevation, margins, padding, minimumHeight, growHitArea);
    }
}
