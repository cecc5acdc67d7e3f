package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.contentpages.ContentPagesTocFragment
import com.solletix.core.jsonmodels.Content_page_item
import com.solletix.core.viewmodels.ContentExtensionViewModel

/**
 * A table of contents page of the content pages tree, pushed in the account tab.
 */
class ContentPagesNavigationRequest(val item: Content_page_item) : AccountNavigationRequest {

    override fun getFragment(): NavigationControllerFragmentInterface = ContentPagesTocFragment.newInstance(item)

    companion object {
        /**
         * A table of contents item opens its page; any other item opens its url as a themed web
         * page, pushed with a back button.
         */
        @JvmStatic
        fun create(item: Content_page_item): NavigationRequest =
            if (item.type == Content_page_item.Type.TOC) ContentPagesNavigationRequest(item)
            else ContentExtensionRequest.createForUrl(item.title, item.url.toString(), ContentExtensionViewModel.Configuration.WEB_EXTENSION, 1)
    }
}
