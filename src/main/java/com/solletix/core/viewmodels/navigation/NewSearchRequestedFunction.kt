/*
 * Maps any emission to the NewSearchRequested action and discards the input, so any trigger stream
 * becomes a stream of NewSearchRequested actions.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action

import io.reactivex.rxjava3.functions.Function

class NewSearchRequestedFunction : Function<Any, Action.NewSearchRequested> {
    override fun apply(ignored: Any): Action.NewSearchRequested {
        return Action.NewSearchRequested
    }

}
