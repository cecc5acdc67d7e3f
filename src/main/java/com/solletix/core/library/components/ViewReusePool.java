/*
 * Hands out child views of one component class in a fixed order across repeated mount passes. A
 * cursor counts how many pooled views this pass has used; while pooled views remain, the next one
 * is shown again and given new layout params, otherwise a new view is built, added to the parent
 * and appended. reset ends the pass, hiding every pooled view past the cursor and rewinding it to
 * zero. Views taken through detachedViewForClass leave the pool for good, so positional reuse
 * never hands them out again.
 */
package com.solletix.core.library.components;

import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.library.theming.utils.ThemingUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewReusePool {

    private final List<View> pool = new ArrayList<>();

    /**
     * Index of the next pooled view to reuse in the current pass; always between 0 and
     * pool.size().
     */
    private int position = 0;

    public View viewForClass(ComponentViewClass viewClass, View parentView, ViewGroup.LayoutParams layoutParams) {
        if (!(parentView instanceof ViewGroup)) {
            throw new IllegalStateException("Cannot create a child view for a view that is not a ViewGroup");
        }
        final ViewGroup parentViewGroup = (ViewGroup) parentView;
        View view = null;
        if (position == pool.size()) {
            view = viewClass.createView.call(parentView.getContext(), parentViewGroup);
            parentViewGroup.addView(view, layoutParams);
            pool.add(view);
            // Equivalent to position++ here, since position equalled the old size before the add.
            position = pool.size();
        } else {
            view = pool.get(position);
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);
            position++;
        }

        return view;
    }

    /**
     * Used for pinned views: a reused view is removed from the pool, and a newly built one is
     * added to the parent but never to the pool.
     */
    public View detachedViewForClass(ComponentViewClass viewClass, View parentView, ViewGroup.LayoutParams layoutParams) {
        if (!(parentView instanceof ViewGroup)) {
            throw new IllegalStateException("Cannot create a child view for a view that is not a ViewGroup");
        }
        final ViewGroup parentViewGroup = (ViewGroup) parentView;
        if (position == pool.size()) {
            View view = viewClass.createView.call(parentView.getContext(), parentViewGroup);
            parentViewGroup.addView(view, layoutParams);
            return view;
        } else {
            View view = pool.remove(position);
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);
            return view;
        }
    }

    /**
     * Example: pool of 3 with position 1 at reset; view 0 stays visible, and views 1 and 2 become
     * GONE. Only a view that was already hidden before this reset, such as one left unused two
     * passes running, gets setNeedsTheme.
     */
    public void reset() {
        for (int i = 0; i < pool.size(); i++) {
            final View view = pool.get(i);
            if (view.getVisibility() != View.VISIBLE) {
                ThemingUtils.setNeedsTheme(view);
            }
            if (i >= position) {
                view.setVisibility(View.GONE);
            }
        }
        position = 0;
    }
}
