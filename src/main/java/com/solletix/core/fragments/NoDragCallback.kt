package com.solletix.core.fragments

import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the app bar from being dragged.
 */
class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
    /**
     * Returns false for every layout, whatever the scroll position.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
