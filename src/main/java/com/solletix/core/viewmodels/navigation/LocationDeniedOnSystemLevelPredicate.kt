/*
 * Lets through only LocationPermissionDeniedOnSystemLevel actions by type check, so other
 * permission actions, such as grants or requests, are dropped.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action.LocationPermissionAction

import io.reactivex.rxjava3.functions.Predicate

class LocationDeniedOnSystemLevelPredicate : Predicate<LocationPermissionAction> {
    override fun test(action: LocationPermissionAction): Boolean {
        return action is LocationPermissionAction.LocationPermissionDeniedOnSystemLevel
    }

}
