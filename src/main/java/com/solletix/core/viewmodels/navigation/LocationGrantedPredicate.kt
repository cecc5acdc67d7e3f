/*
 * Lets through only LocationPermissionGranted actions; every other LocationPermissionAction
 * subtype, including system-level denial, tests false.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action.LocationPermissionAction

import io.reactivex.rxjava3.functions.Predicate

//predicates
class LocationGrantedPredicate : Predicate<LocationPermissionAction> {
    override fun test(action: LocationPermissionAction): Boolean {
        return action is LocationPermissionAction.LocationPermissionGranted
    }

}
