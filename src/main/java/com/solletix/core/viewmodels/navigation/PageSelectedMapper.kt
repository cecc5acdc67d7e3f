/*
 * Wraps a selected page index in a PageSelected action without changing the number; for example, 2
 * becomes PageSelected(2).
 */
package com.solletix.core.viewmodels.navigation

import io.reactivex.rxjava3.functions.Function

class PageSelectedMapper : Function<Int, StoreLocatorViewModel.Action.PageSelected> {
    override fun apply(integer: Int): StoreLocatorViewModel.Action.PageSelected {
        return StoreLocatorViewModel.Action.PageSelected(integer)
    }

}
