/*
 * As an object, one shared request serves every use, and each getFragment call returns a new
 * AccountEditFragment.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountEditFragment

/**
 * The form for editing the signed-in account.
 */
object AccountEditNavigationRequest : AccountNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface = AccountEditFragment()
}
