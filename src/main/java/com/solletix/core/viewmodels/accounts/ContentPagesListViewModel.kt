/*
 * Turns content page JSON trees into ContentPageItem trees, resolving each item's icon name to a
 * resource id and dropping children that should not be shown for the current login state. Pruning
 * can use an explicit flag, or the account manager's effective account, where a valid non-guest
 * account counts as logged in.
 */
package com.solletix.core.viewmodels.accounts

import android.content.Context
import com.solletix.core.jsonmodels.Content_page_item
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.contentpages.ContentPagesApiController
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Boxing
import java.net.URI
import javax.inject.Inject
import rx.Observable

class ContentPagesListViewModel @Inject constructor(
        val contentPagesApiController: ContentPagesApiController,
        val accountManager: AccountManager,
        val resources: Resources
) {
    companion object {
        const val CONTENT_PAGES_ICON_PREFIX = "content_pages_"
    }

    fun getRootItem(
            context: Context,
            isUserLoggedIn: Boolean
    ): Observable<ContentPageItem> =
            contentPagesApiController.getRootItem(context).map { getContentPageItem(it, isUserLoggedIn) }

    fun getContentPageItem(
            rootJsonItem: Content_page_item
    ) = parse(rootJsonItem).let { item ->
        accountManager.effectiveAccount().map { account ->
            item.copyPruned(account.isValid && !account.isGuest)
        }
    }

    fun getContentPageItem(
            rootJsonItem: Content_page_item,
            isUserLoggedIn: Boolean
    ) = parse(rootJsonItem).copyPruned(isUserLoggedIn)

    private fun parse(item: Content_page_item): ContentPageItem {
        // Recurses depth-first; a null children list becomes an empty one.
        val items = item.items?.map(this::parse) ?: listOf()
        val icon = resolveIcon(item.icon)
        return ContentPageItem(item, items, icon)
    }

    private fun resolveIcon(icon: String?): Int {
        if (icon == null)
            // 0 stands for no icon; otherwise an icon named "cart" is looked up as
            // "content_pages_cart".
            return 0

        return resources.getIdentifier(CONTENT_PAGES_ICON_PREFIX + icon)
    }


    data class ContentPageItem(
            val jsonItem: Content_page_item,
            val items: List<ContentPageItem>,
            val icon: Int
    ) {
        val title: String? = jsonItem.title
        val type: Content_page_item.Type = jsonItem.type
        val url: URI? = jsonItem.url
        private val showGuest: Boolean = Boxing.b(jsonItem.show_guest, true)
        private val showRegisteredUser: Boolean = Boxing.b(jsonItem.show_registered_user, true)

        /**
         * Filters only the direct children of this item; grandchildren keep their full lists.
         */
        internal fun copyPruned(
                isUserLoggedIn: Boolean
        ) =
                copy(items = items.filter { if (isUserLoggedIn) it.showRegisteredUser else it.showGuest })
    }
}
