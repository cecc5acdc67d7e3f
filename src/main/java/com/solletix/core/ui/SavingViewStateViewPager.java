package com.solletix.core.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that keeps the view state (scroll positions, inputs) of each page while the page is
 * destroyed, so a page coming back shows the state it had. Its adapter calls saveViewState and
 * restoreViewState.
 */
public class SavingViewStateViewPager extends ViewPager {

    private final SparseArray<SparseArray<Parcelable>> pageStates = new SparseArray<>();

    public SavingViewStateViewPager(Context context) {
        super(context);
    }

    public SavingViewStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void saveViewState(int position, View view) {
        SparseArray<Parcelable> state = new SparseArray<>();
        view.saveHierarchyState(state);
        pageStates.put(position, state);
    }

    /** Does nothing when no state was saved for the position. */
    public void restoreViewState(int position, View view) {
        SparseArray<Parcelable> state = pageStates.get(position);
        if (state != null) {
            view.restoreHierarchyState(state);
        }
    }
}
