/*
 * Builds the store locator container screen, handing it a nested overview request that carries
 * this title together with the overview fragment's tab item constant as its context value.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.StoreLocatorOverviewFragment
import com.solletix.core.fragments.navigation.StoreLocatorContainerFragment

class StoreLocatorContainerNavigationRequest(var title: String) :
    ContentNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface {
        return StoreLocatorContainerFragment.newInstance(
            StoreLocatorNavigationRequest(
                title,
                StoreLocatorOverviewFragment.TAB_ITEM
            )
        )
    }
}
