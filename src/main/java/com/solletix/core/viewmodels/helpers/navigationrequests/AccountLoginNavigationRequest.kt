package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountLoginFragment

/**
 * The login form, filled in with the given email and password (either may be null).
 */
class AccountLoginNavigationRequest(val email: String?, val password: String?) : AccountNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface = AccountLoginFragment.newInstance(email, password)
}
