/*
 * Maps any non-null emission to the SearchCleared action and ignores its value, so each trigger
 * yields exactly one SearchCleared.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action

import io.reactivex.rxjava3.functions.Function

class SearchClearedFunction : Function<Any, Action.SearchCleared> {
    override fun apply(ignored: Any): Action.SearchCleared {
        return Action.SearchCleared
    }

}
