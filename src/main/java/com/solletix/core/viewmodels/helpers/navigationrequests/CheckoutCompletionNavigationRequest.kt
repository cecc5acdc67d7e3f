package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment
import com.solletix.core.library.checkout.CheckoutCompletionReason

/**
 * Shows how a checkout ended (deep link from an external payment page) in the slide-over.
 */
class CheckoutCompletionNavigationRequest(val reason: CheckoutCompletionReason) : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = CheckoutCompletionFragment.newInstance(reason)
}
