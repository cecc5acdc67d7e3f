package com.solletix.core.models.navigation

/**
 * Id and title are returned exactly as passed in. The sort hint is always 0, and the item is never
 * forced visible.
 */
class DetachedMenuItem(val _id : String, val _title : String) : MenuItem() {
    override val id: String
        get() = _id

    override val title: String
        get() = _title

    override val sortHint: Int
        get() = 0

    override val isAliasOfParent: Boolean
        get() = false

    override val shouldAlwaysBeShown: Boolean
        get() = false

}
