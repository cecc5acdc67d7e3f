/*
 * Wraps the query text in a SearchQueryChanged action, passing the CharSequence itself rather than
 * a toString result, unlike SearchInitiatedMapper.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action

import io.reactivex.rxjava3.functions.Function

class SearchQueryChangedMapper : Function<CharSequence, Action.SearchQueryChanged> {
    override fun apply(charSequence: CharSequence): Action.SearchQueryChanged {
        return Action.SearchQueryChanged(charSequence)
    }

}
