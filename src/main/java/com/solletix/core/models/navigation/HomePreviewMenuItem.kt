package com.solletix.core.models.navigation

import com.solletix.core.library.resources.Resources

class HomePreviewMenuItem(val resources: Resources) : MenuItem() {
    override val id: String
        get() = IDENTIFIER

    override val title: String
        get() = "Home (Preview)"

    override val isAliasOfParent: Boolean
        get() = false

    override val shouldAlwaysBeShown: Boolean
        get() = true

    /**
     * At -100 this has the lowest hint of these items, below the lookbook item's -50 and the
     * detached item's 0.
     */
    override val sortHint: Int
        get() = -100

    companion object {
        val IDENTIFIER = "menu_item_home_preview"
    }
}
