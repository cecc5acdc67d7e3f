package com.solletix.core.views

import android.view.View

/**
 * A view that list and pager adapters hold: asView gives the Android view to add. The type
 * parameter names what the view is bound to (its view model, or the view itself).
 */
interface Viewable<in V> {
    fun asView(): View
}
