package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.StoreLocatorOverviewFragment
import com.solletix.core.fragments.navigation.StoreLocatorContainerFragment

/**
 * Opens the store locator in the slide-over, with a close button instead of the tab bar. Without
 * a title the container uses the default store locator title.
 */
class StoreLocatorSlideOverNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface =
        StoreLocatorContainerFragment.newInstance(StoreLocatorNavigationRequest(null, StoreLocatorOverviewFragment.HOME))
}
