/*
 * Handles a selected store item by calling the detail-screen push and returning a navigation
 * request that carries the same id and distance.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.StoreLocatorDetailFragment
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.StoreLocatorItemViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorDetailNavigationRequest

import io.reactivex.rxjava3.functions.Function

class StoreLocatorDetailNavigator : Function<StoreLocatorItemViewModel, StoreLocatorDetailNavigationRequest> {
    override fun apply(model: StoreLocatorItemViewModel): StoreLocatorDetailNavigationRequest {
        // This cast is unchecked, so any item that is not a store throws ClassCastException;
        // StoreItemPredicate filters for this type.
        val storeItem = model as StoreItemViewModel
        // Navigation is a side effect of apply and runs before the request is returned, so every
        // call triggers a push.
        NavigationController.NavigationEvent.push(StoreLocatorDetailFragment.newInstance(storeItem.id, storeItem.calculatedDistance))
        return StoreLocatorDetailNavigationRequest(storeItem.id, storeItem.calculatedDistance)
    }

}
