/*
 * Wraps a focus flag in a SearchFocus action without changing it, so both gaining focus (true) and
 * losing focus (false) pass through.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action

import io.reactivex.rxjava3.functions.Function

//mappers
class SearchFocusMapper : Function<Boolean, Action.SearchFocus> {
    override fun apply(isFocused: Boolean): Action.SearchFocus {
        return Action.SearchFocus(isFocused)
    }

}
