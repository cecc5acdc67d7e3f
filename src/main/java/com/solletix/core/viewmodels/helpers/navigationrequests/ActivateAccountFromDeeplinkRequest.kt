/*
 * Opens account activation from a deep link as a slide-over, where the account container fragment
 * starts on an activation request built from the handle and token.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

class ActivateAccountFromDeeplinkRequest(private val handle: String, private val token: String) : SlideOverNavigationRequest {

    override fun getFragment(): FragmentInterface? = AccountContainerFragment.newInstance(AccountActivationNavigationRequest(handle, token))
}
