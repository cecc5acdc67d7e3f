package com.solletix.core.library.theming;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.theming.utils.ThemingUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

/**
 * Enables theming of all views by listening for changes to the hierarchy and themeing all new views.
 */
public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    @Inject
    ThemingEngine engine;
    /**
     * Weak set, so membership never keeps a view alive; entries disappear once the view is
     * collected.
     */
    private Set<View> viewsWithGlobalLayoutListeners;

    public HierarchyListener() {
        SolletixApplication.getComponent().inject(this);
        //weak set of views which are registered to listen for global layout
        viewsWithGlobalLayoutListeners = Collections.newSetFromMap(new WeakHashMap<>());
    }

    public void listen(ViewGroup viewGroup) {
        // A group holds only one hierarchy change listener, so any listener set earlier is
        // replaced.
        viewGroup.setOnHierarchyChangeListener(this);
        //in case the actual views themeIfNeeded method is called because the view is already attached to window the theming is immediately called
        //otherwise the global layout listener is used to first trigger the themeIfNeeded ones the view is attached to window
        addGlobalLayoutListener(viewGroup);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ViewGroup) {
            ThemingUtils.prepareViewGroupListeners((ViewGroup) child, this);
        }

        // Theming roots, and children whose parent is a theming leaf, are never marked or themed
        // here.
        if (!ThemingUtils.isThemingRoot(child)
                && !ThemingUtils.isThemingLeaf(parent)) {
            ThemingUtils.setNeedsTheme(child);

            // Attached views are themed at once; detached ones wait for the first global layout of
            // their tree.
            if (child.isAttachedToWindow()) {
                ThemingUtils.themeIfNeeded(engine, child);
            } else {
                addGlobalLayoutListener(child);
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    /**
     * A view is skipped when it or any ancestor is already registered, so each branch holds at
     * most one pending listener.
     */
    private void addGlobalLayoutListener(View view) {
        //early out if view already has listener
        if (viewsWithGlobalLayoutListeners.contains(view)) {
            return;
        }
        //early out if ancestor has listener
        if (ancestorHasGlobalLayoutListener(view)) {
            return;
        }
        //ensure listener is only added once per branch of view hierarchy
        viewsWithGlobalLayoutListeners.add(view);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(view));
    }

    /**
     * Walks up until the parent is no longer a View, so the window root and a detached top view
     * both end the search.
     */
    private boolean ancestorHasGlobalLayoutListener(View view) {
        ViewParent parentView = view.getParent();

        while (parentView instanceof View) {
            if (viewsWithGlobalLayoutListeners.contains(parentView)) {
                return true;
            }

            parentView = parentView.getParent();
        }

        return false;
    }

    /**
     * Listens for GlobalLayout events and themes the view if needed.
     * The view is held in a WeakReference so this listener should not prohibit GC from collecting
     * the view if none references it anymore.
     */
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private WeakReference<View> view;

        public GlobalLayoutListener(View view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onGlobalLayout() {
            View view = this.view.get();

            if (view == null) {
                return;
            }
            //remove this listener once it has fired
            ViewTreeObserver observer = view.getViewTreeObserver();

            // On a dead observer the listener cannot be removed and the set entry stays, but
            // theming below still runs.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
                viewsWithGlobalLayoutListeners.remove(view);
            }

            ThemingUtils.themeIfNeeded(engine, view);
        }
    }
}
