/*
 * Asks for the favorites screen, with a flag for whether it shows a back button. The constructor
 * is private, so requests come from INSTANCE, which has no back button, or from create.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FavoritesFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface

class FavoritesNavigationRequest private constructor(var showBackButton: Boolean) : ContentNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = FavoritesFragment.newInstance(showBackButton)

    companion object {
        val INSTANCE = FavoritesNavigationRequest(false)


        fun create(showBackButton: Boolean): FavoritesNavigationRequest {
            return FavoritesNavigationRequest(showBackButton)
        }
    }
}
