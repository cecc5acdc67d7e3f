/*
 * Account request that builds a new settings fragment on each call. INSTANCE is created on first
 * access and reused after that.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.SettingsFragment

class SettingsNavigationRequest : AccountNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = SettingsFragment()

    companion object {
        val INSTANCE by lazy { SettingsNavigationRequest() }
    }
}
