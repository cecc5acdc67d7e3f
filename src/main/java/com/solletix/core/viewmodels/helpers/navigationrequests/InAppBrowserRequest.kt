package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.InAppBrowserFragment
import com.solletix.core.viewmodels.InAppBrowserViewModel

/**
 * Opens a web page in the in-app browser, shown in the slide-over.
 */
class InAppBrowserRequest(val settings: InAppBrowserViewModel.Settings) : SlideOverNavigationRequest {

    override fun getFragment(): InAppBrowserFragment = InAppBrowserFragment.newInstance(settings)

    companion object {
        @JvmStatic
        fun withDefaultSettings(url: String): InAppBrowserRequest =
            InAppBrowserRequest(InAppBrowserViewModel.Settings.defaultSettings(url))
    }
}
