/*
 * Opens the detail screen for one store, passing the id and distance through unchanged; either may
 * be null, and nothing here checks them.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.StoreLocatorDetailFragment

class StoreLocatorDetailNavigationRequest(
    var id: String?,
    var distance: String?
) : ContentNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface {
        return StoreLocatorDetailFragment.newInstance(id, distance)
    }

}
