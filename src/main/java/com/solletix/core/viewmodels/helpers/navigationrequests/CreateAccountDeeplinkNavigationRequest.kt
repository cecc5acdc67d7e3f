package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

/**
 * Account creation opened from a deep link, in an account container in the slide-over.
 */
object CreateAccountDeeplinkNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = AccountContainerFragment.newInstance(AccountCreationNavigationRequest.create(2))
}
