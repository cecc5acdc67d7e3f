/*
 * Wraps a MenuItem, exposing its title, read fresh on each access.
 */
package com.solletix.core.viewmodels.search

import com.solletix.core.models.navigation.MenuItem

class CategoryNavigationTreeListItemViewModel(protected val menuItem: MenuItem) {

    val title: String
        get() = menuItem.title

}
