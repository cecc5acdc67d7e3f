/*
 * A menu item for lookbooks, with a fixed identifier and a title looked up through the resources.
 * It carries an optional lookbook id and returns true for the always-shown check.
 */
package com.solletix.core.models.navigation

import com.solletix.core.R
import com.solletix.core.library.resources.Resources

class LookbookMenuItem(private val resources: Resources, val lookbookId: Int?) : MenuItem() {
    override fun getId(): String
        = IDENTIFIER

    /**
     * The title is looked up again on every call, so it follows the strings that resources returns
     * at that moment.
     */
    override fun getTitle(): String
        = resources.getString(R.string.lookbooks_title)

    override fun isAliasOfParent(): Boolean
        = false

    override fun shouldAlwaysBeShown(): Boolean
        = true

    override fun getSortHint(): Int
        = -50

    companion object {
        val IDENTIFIER = "menu_item_lookbooks"
    }
}
