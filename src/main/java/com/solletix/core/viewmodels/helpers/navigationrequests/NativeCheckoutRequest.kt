package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.checkout.CheckoutContainerFragment

/**
 * Opens the native checkout flow in the slide-over.
 */
object NativeCheckoutRequest : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface = CheckoutContainerFragment()
}
