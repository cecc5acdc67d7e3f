/*
 * Wraps a combined SectionsState in an UpdateSectionState action without changing it, so
 * SectionsStateCombiner output can travel on the same stream as other Actions.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.SectionsState

import io.reactivex.rxjava3.functions.Function

class UpdateSectionStateMapper : Function<SectionsState, Action.UpdateSectionState> {
    override fun apply(state: SectionsState): Action.UpdateSectionState {
        return Action.UpdateSectionState(state)
    }

}
