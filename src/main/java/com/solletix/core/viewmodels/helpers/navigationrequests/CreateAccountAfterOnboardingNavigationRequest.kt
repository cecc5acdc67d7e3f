package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

/**
 * Account creation offered by the onboarding loyalty page, in an account container in the
 * slide-over.
 */
object CreateAccountAfterOnboardingNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = AccountContainerFragment.newInstance(AccountCreationNavigationRequest.create(2))
}
