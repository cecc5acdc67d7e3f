package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.accounts.AccountPasswordRecoveryFragment

/**
 * The password recovery form for the given handle (the email typed at login).
 */
class AccountPasswordRecoveryNavigationRequest(val handle: String?) : AccountNavigationRequest {
    override fun getFragment(): NavigationControllerFragmentInterface = AccountPasswordRecoveryFragment.newInstance(handle)
}
