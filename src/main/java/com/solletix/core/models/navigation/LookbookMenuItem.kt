package com.solletix.core.models.navigation

import com.solletix.core.R
import com.solletix.core.library.resources.Resources

class LookbookMenuItem(private val resources: Resources, val lookbookId: Int?) : MenuItem() {
    /**
     * The id is the same for every lookbookId, so lookbook items that differ only in lookbookId
     * share one id.
     */
    override val id: String
        get() = IDENTIFIER

    /**
     * The title is looked up again on every read.
     */
    override val title: String
        get() = resources.getString(R.string.lookbooks_title)

    override val isAliasOfParent: Boolean
        get() = false

    override val shouldAlwaysBeShown: Boolean
        get() = true

    override val sortHint: Int
        get() = -50

    companion object {
        val IDENTIFIER = "menu_item_lookbooks"
    }
}
