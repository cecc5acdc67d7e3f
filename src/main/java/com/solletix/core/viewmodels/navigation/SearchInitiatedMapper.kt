/*
 * Turns the submitted query text into a SearchInitiated action, converting it with toString so the
 * action holds a String rather than the incoming CharSequence.
 */
package com.solletix.core.viewmodels.navigation

import io.reactivex.rxjava3.functions.Function

class SearchInitiatedMapper : Function<CharSequence, StoreLocatorViewModel.Action.SearchInitiated> {
    override fun apply(charSequence: CharSequence): StoreLocatorViewModel.Action.SearchInitiated {
        return StoreLocatorViewModel.Action.SearchInitiated(charSequence.toString())
    }
}
