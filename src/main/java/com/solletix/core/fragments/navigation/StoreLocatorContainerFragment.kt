/*
 * Creates a store locator container whose title travels in the arguments alongside the navigation
 * request. Its view model is built from that title and is given the fragment and saved state in
 * onCreate.
 */
package com.solletix.core.fragments.navigation

import android.os.Bundle

import com.solletix.core.R
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorNavigationRequest
import com.solletix.core.viewmodels.navigation.ContentItemContainerViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorContainerViewModel

class StoreLocatorContainerFragment : ContentItemContainerFragment() {

    companion object {
        fun newInstance(navRequest: StoreLocatorNavigationRequest): StoreLocatorContainerFragment {
            val args = ContentItemContainerViewModel.bundle(navRequest)
            args.putString("store_locator_title", navRequest.title)
            val fragment = StoreLocatorContainerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * arguments must be set, as newInstance does, or the !! throws. A missing or null title falls
     * back to the store_locator_title string resource.
     */
    val vm: StoreLocatorContainerViewModel by lazy {
        StoreLocatorContainerViewModel(this.arguments!!.getString("store_locator_title") ?:
                this.resources.getString(R.string.store_locator_title))
    }

    override fun getOrCreateVM(): ContentItemContainerViewModel = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.onCreate(this, savedInstanceState)
    }
}
