package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

/**
 * Account creation offered after a completed checkout, in an account container in the slide-over.
 * MainActivityViewModel sends the content home at the same time.
 */
object CreateAccountAfterCheckoutCompletionNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = AccountContainerFragment.newInstance(AccountCreationNavigationRequest.create(2))
}
