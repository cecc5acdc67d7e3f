/*
 * Keeps all reusable child views of one host view, in one ViewReusePool per component class plus a
 * map of pinned views keyed by component identifier. Each pass, viewForConfiguration records every
 * view it returns in vendedViews in call order. reset then rewinds the pools, hides pinned views
 * that were not used, and swaps the host's children so that the used views appear in the order
 * they were requested. The map is stored as a tag on the host view, so every ViewManager built for
 * the same view shares this state across passes.
 */
package com.solletix.core.library.components;

import android.view.View;
import android.view.ViewGroup;

import com.solletix.core.library.components.specs.Component;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.views.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewReusePoolMap {

    /**
     * Keyed by identifier alone, so components of different classes that share an identifier get
     * the same view.
     */
    private Map<String, View> pinnedViews = new HashMap<>();
    private final Map<Class<?>, ViewReusePool> map = new HashMap<>();
    private final List<View> vendedViews = new ArrayList<>();

    public static ViewReusePoolMap viewReusePoolMapForView(View view) {
        // The pool map is cached on the view itself under a fixed tag key
        ViewReusePoolMap viewReusePoolMap = (ViewReusePoolMap) view.getTag(-2218);
        if (viewReusePoolMap == null) {
            viewReusePoolMap = new ViewReusePoolMap();
            view.setTag(-2218, viewReusePoolMap);
        }
        return viewReusePoolMap;
    }

    public View viewForConfiguration(Component<?, ?> component, View parentView, ViewGroup.LayoutParams layoutParams) {
        // Pools are keyed by the component's class, not by its view class.
        ViewReusePool viewReusePool = map.get(component.getClass());
        if (viewReusePool == null) {
            viewReusePool = new ViewReusePool();
            map.put(component.getClass(), viewReusePool);
        }
        View view;
        if (component.identifier == null) {
            view = viewReusePool.viewForClass(component.viewConfiguration.viewClass, parentView, layoutParams);
            vendedViews.add(view);
        } else {
            // A pinned view keeps its identity across passes even if its position among siblings
            // changes.
            view = pinnedViews.get(component.identifier);
            if (view == null) {
                view = viewReusePool.detachedViewForClass(component.viewConfiguration.viewClass, parentView, layoutParams);
                pinnedViews.put(component.identifier, view);
            }
            // Needed because reset may have hidden this pinned view in an earlier pass when it
            // went unused.
            view.setVisibility(View.VISIBLE);
            vendedViews.add(view);
        }
        return view;
    }

    public void reset(View view) {
        if (!(view instanceof ViewGroup)) {
            throw new IllegalStateException("Cannot reset the reuse pool map for views that are not a ViewGroup");
        }
        final ViewGroup viewGroup = (ViewGroup) view;
        for (ViewReusePool viewReusePool : map.values()) {
            viewReusePool.reset();
        }
        // Pinned views sit outside the pools, so their hiding is done here; the rule matches
        // ViewReusePool.reset.
        for (Map.Entry<String, View> entry : pinnedViews.entrySet()) {
            final View pinnedView = entry.getValue();
            if (!vendedViews.contains(pinnedView)) {
                if (pinnedView.getVisibility() != View.VISIBLE) {
                    ThemingUtils.setNeedsTheme(pinnedView);
                }
                pinnedView.setVisibility(View.GONE);
            }
        }

        // Works on a snapshot of the children so that swap positions stay in step with the real
        // swaps below.
        List<View> viewChildren = new ArrayList<>();
        for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            viewChildren.add(child);
        }
        // Example: children [A,B,C] and vended [C,A]. At i=0, A sits at offset 1 in the unmatched
        // tail [C,A], so C is swapped in, giving [C,B,A], and the cursor moves to 1. B is not
        // vended. At i=2, A is at offset 0, so nothing moves. Vended views end up in request
        // order, and the others keep the remaining slots.
        for (int i = 0, vendedCursor = 0; i < viewChildren.size(); i++) {
            final View child = viewChildren.get(i);
            final List<View> vendedSubViews = this.vendedViews.subList(vendedCursor, this.vendedViews.size());
            final int vendedPosition = vendedSubViews.indexOf(child);
            if (vendedPosition != -1) {
                // Equivalent to vendedPosition != 0, meaning the child is vended but is not the
                // next view expected.
                if ((vendedPosition + vendedCursor) != vendedCursor) {
                    final View vendedView = vendedViews.get(vendedCursor);
                    final int swapPosition = viewChildren.indexOf(vendedView);
                    Collections.swap(viewChildren, i, swapPosition);
                    ViewUtils.swapChildren(viewGroup, i, swapPosition);
                }
                vendedCursor++;
            }
        }
        // Cleared so the next pass records its order from scratch.
        this.vendedViews.clear();
    }
}
