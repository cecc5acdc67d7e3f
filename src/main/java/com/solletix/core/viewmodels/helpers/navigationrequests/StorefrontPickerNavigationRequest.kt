/*
 * Points account navigation at the storefront picker screen. The request holds no state, so one
 * lazily created shared instance can be reused instead of constructing new ones.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.StorefrontPickerFragment

class StorefrontPickerNavigationRequest : AccountNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface {
        return StorefrontPickerFragment()
    }

    companion object {
        val INSTANCE: StorefrontPickerNavigationRequest by lazy {
            StorefrontPickerNavigationRequest()
        }
    }
}
