package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

/**
 * The account main screen opened from a deep link: an account container in the slide-over, whose
 * main screen has a close button.
 */
object AccountMainDeeplinkNavigationRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = AccountContainerFragment.newInstance(AccountMainNavigationRequest(2))
}
