/*
 * Maps any emission to SearchFocus(false) and ignores the input, so a trigger always turns search
 * focus off.
 */
package com.solletix.core.viewmodels.navigation

import io.reactivex.rxjava3.functions.Function

class SearchFocusFalseFunction : Function<Any, StoreLocatorViewModel.Action.SearchFocus> {
    override fun apply(ignored: Any): StoreLocatorViewModel.Action.SearchFocus {
        return StoreLocatorViewModel.Action.SearchFocus(false)
    }

}
