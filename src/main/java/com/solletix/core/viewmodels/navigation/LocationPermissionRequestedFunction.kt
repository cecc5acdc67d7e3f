/*
 * Turns any emission into the LocationPermissionRequested action, so a trigger stream carrying
 * unrelated values becomes permission requests; the input is ignored but must be non-null.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action.LocationPermissionAction

import io.reactivex.rxjava3.functions.Function

class LocationPermissionRequestedFunction : Function<Any, LocationPermissionAction.LocationPermissionRequested> {
    override fun apply(ignored: Any): LocationPermissionAction.LocationPermissionRequested {
        return LocationPermissionAction.LocationPermissionRequested
    }

}
