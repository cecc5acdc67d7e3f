/*
 * Stores each received state on the shared model and overwrites the previous one, so the model
 * always holds the newest state.
 */
package com.solletix.core.viewmodels.navigation

import io.reactivex.rxjava3.functions.Consumer

//state consumer
class LatestStateConsumer(private val model: StoreLocatorViewModel.Model) : Consumer<StoreLocatorViewModel.State> {
    override fun accept(state: StoreLocatorViewModel.State) {
        //keep latest state
        model.latestState = state
    }

}
