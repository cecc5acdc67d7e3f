/*
 * Slide-over request that wraps a web component request for the given type string inside the
 * account container fragment.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.accounts.AccountContainerFragment

class OpenWebComponentFromDeeplinkRequest(private val type: String) : SlideOverNavigationRequest {
    override fun getFragment(): FragmentInterface {
        return AccountContainerFragment.newInstance(WebComponentNavigationRequest(type))
    }
}
