/*
 * Sets a fixed preferences flag to true for every permission action it receives; it never checks
 * the action's subtype and never writes false.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Action.LocationPermissionAction

import io.reactivex.rxjava3.functions.Consumer

class LocationDeniedOnSystemLevelConsumer(private val dependencies: StoreLocatorViewModel.Dependencies) : Consumer<LocationPermissionAction> {
    override fun accept(action: LocationPermissionAction) {
        dependencies.preferences.putBoolean("location_permission_denied_on_system_level", true)
    }
}
