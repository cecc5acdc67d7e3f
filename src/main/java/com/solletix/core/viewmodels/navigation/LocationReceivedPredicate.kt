/*
 * Tests any Action, not only permission actions, and passes it only when it is a LocationReceived,
 * which is nested under LocationPermissionAction.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action.LocationPermissionAction

import io.reactivex.rxjava3.functions.Predicate

class LocationReceivedPredicate : Predicate<Action> {
    override fun test(action: Action): Boolean {
        return action is LocationPermissionAction.LocationReceived
    }
}
