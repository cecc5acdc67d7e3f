package com.solletix.core.views.util.bottomsheet;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a sheet of the given size, so its elevation casts a shadow along its edges.
 */
public class ShadowOutline extends ViewOutlineProvider {

    private final int width;
    private final int height;

    public ShadowOutline(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRect(0, 0, width, height);
    }
}
