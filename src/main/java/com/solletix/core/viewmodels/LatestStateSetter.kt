/*
 * Stores each emitted state in the model's latestState, overwriting the previous value.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Consumer

internal class LatestStateSetter(private val model: CatalogBrowseViewModel.Model) : Consumer<CatalogBrowseViewModel.State> {
    override fun accept(state: CatalogBrowseViewModel.State) {
        model.latestState = state
    }
}
