/*
 * A menu item for a home preview entry, with a fixed identifier and title; it returns true for the
 * always-shown check.
 */
package com.solletix.core.models.navigation

import com.solletix.core.library.resources.Resources

class HomePreviewMenuItem(val resources: Resources) : MenuItem() {
    override fun getId(): String
        = IDENTIFIER

    override fun getTitle(): String
        = "Home (Preview)"

    override fun isAliasOfParent(): Boolean
        = false

    override fun shouldAlwaysBeShown(): Boolean
        = true

    /**
     * -100 is the lowest sort hint of the menu items here: detached items use 0 and lookbooks use
     * -50.
     */
    override fun getSortHint(): Int
        = -100

    companion object {
        val IDENTIFIER = "menu_item_home_preview"
    }
}
