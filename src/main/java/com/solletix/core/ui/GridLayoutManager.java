package com.solletix.core.ui;

import android.content.Context;

/**
 * The app's grid layout manager, for lists that lay products out in columns.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
