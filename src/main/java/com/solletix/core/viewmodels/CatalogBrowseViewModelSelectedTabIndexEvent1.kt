/*
 * Wraps a tab index unchanged in a UserTappedMenuItem event, e.g. index 2 gives
 * UserTappedMenuItem(2).
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelSelectedTabIndexEvent1 :
    Function<Int, CatalogBrowseViewModel.Event.UserTappedMenuItem> {
    override fun apply(tabIndex: Int): CatalogBrowseViewModel.Event.UserTappedMenuItem {
        return CatalogBrowseViewModel.Event.UserTappedMenuItem(tabIndex)
    }
}
