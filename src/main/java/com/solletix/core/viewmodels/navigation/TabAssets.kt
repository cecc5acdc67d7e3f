/*
 * Holds a tab's label and its selected and deselected icons as functions of Resources, so nothing
 * is looked up until a caller supplies one.
 */
package com.solletix.core.viewmodels.navigation

import android.graphics.drawable.Drawable
import com.solletix.core.library.resources.Resources

data class TabAssets(
    val text: (resources: Resources) -> String,
    val selectedDrawable: (resources: Resources) -> Drawable,
    val deSelectedDrawable: (resources: Resources) -> Drawable
) {

    companion object {
        /**
         * Each lambda captures the Int ids and resolves them again on every call.
         */
        fun staticTabAssets(title: Int, selectedDrawable: Int, deselectedDrawable: Int): TabAssets {
            return TabAssets(
                { res -> res.getString(title) },
                { res -> res.getDrawable(selectedDrawable) },
                { res -> res.getDrawable(deselectedDrawable) },
            )
        }

        /**
         * The title is returned as given, ignoring Resources; only the icons go through the String
         * overload of getDrawable.
         */
        fun dynamicTabAssets(
            title: String,
            selectedIcon: String,
            deSelectedIcon: String
        ): TabAssets {
            return TabAssets(
                { title },
                { res -> res.getDrawable(selectedIcon) },
                { res -> res.getDrawable(deSelectedIcon) },
            )
        }
    }
}
