/*
 * A menu item whose id and title are fixed when it is built; it has sort hint 0 and returns false
 * for both the alias and always-shown checks.
 */
package com.solletix.core.models.navigation

class DetachedMenuItem(val _id : String, val _title : String) : MenuItem() {
    override fun getId(): String
        = _id

    override fun getTitle(): String
        = _title

    override fun getSortHint(): Int
        = 0

    override fun isAliasOfParent(): Boolean
        = false

    override fun shouldAlwaysBeShown(): Boolean
        = false

}
