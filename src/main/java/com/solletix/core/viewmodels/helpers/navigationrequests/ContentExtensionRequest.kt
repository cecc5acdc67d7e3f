/*
 * Describes a titled content extension screen whose content is either inline data or a URL,
 * together with its configuration and a fragmentContext number. The fragment receives the whole
 * request object.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.ContentExtensionFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.viewmodels.ContentExtensionViewModel.Configuration
import com.solletix.core.viewmodels.ContentExtensionViewModel.Content

class ContentExtensionRequest(val title: String, val content: Content, val configuration: Configuration, val fragmentContext: Long) : ContentNavigationRequest {

    /**
     * Passes itself, so the fragment reads title, content, configuration and fragmentContext from
     * this object.
     */
    override fun getFragment(): NavigationControllerFragmentInterface = ContentExtensionFragment.newInstance(this)

    companion object {

        fun createForData(title: String, data: String, configuration: Configuration): ContentExtensionRequest {
            // Data requests always get fragmentContext 1, while createForUrl takes the caller's
            // value.
            return ContentExtensionRequest(title, Content.Data(data), configuration,1)
        }

        fun createForUrl(title: String, url: String, configuration: Configuration, fragmentContext: Long): ContentExtensionRequest {
            return ContentExtensionRequest(title, Content.Url(url), configuration, fragmentContext)
        }
    }
}
