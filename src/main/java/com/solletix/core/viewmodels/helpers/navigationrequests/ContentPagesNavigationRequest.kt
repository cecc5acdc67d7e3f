package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment
import com.solletix.core.jsonmodels.Content_page_item

/**
 * A table of contents page of the content pages tree, pushed in the account tab.
 */
class ContentPagesNavigationRequest(val item: Content_page_item) : AccountNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = ContentPagesTocFragment.newInstance(item)

    companion object {
        /**
         * A table of contents item opens its page; any other item opens its url in the in-app
         * browser.
         */
        @JvmStatic
        fun create(item: Content_page_item): NavigationRequest =
            if (item.type == Content_page_item.Type.TOC) ContentPagesNavigationRequest(item)
            else InAppBrowserRequest.withDefaultSettings(item.url.toString())
    }
}
