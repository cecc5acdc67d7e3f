/*
 * Builds the bottom navigation bar's tab list as a stream that is rebuilt whenever the account or
 * the top-level navigation state changes. The items getter makes three fixed tab specs, then
 * combines the account tab stream with the navigation manager's state so that each emission gives
 * a fresh list. Each spec carries its assets, a factory for its container fragment and a predicate
 * that picks which navigation requests it takes. Final order comes from sortHint, not from the
 * order in which tabs are added.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.R
import com.solletix.core.fragments.accounts.AccountContainerFragment
import com.solletix.core.fragments.navigation.FavoritesContainerFragment
import com.solletix.core.fragments.navigation.SearchContainerFragment
import com.solletix.core.fragments.navigation.ShopContainerFragment
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.util.TopLevelNavigationManager
import com.solletix.core.models.accounts.Account
import com.solletix.core.viewmodels.helpers.navigationrequests.AccountNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseTabRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.FavoritesNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.HandleAuthResultRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SearchNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ShopNavigationRequest
import rx.Observable
import rx.functions.Func2

class DefaultBottomTabProvider(
        val resources: Resources,
        private val accountManager: AccountManager,
        private val storeConfiguration: StoreConfiguration,
        private val topLevelNavigationManager: TopLevelNavigationManager
) : BottomTabProvider {

    /**
     * Each read of this getter builds new specs and a new Observable, so callers should subscribe
     * to one read rather than read it repeatedly.
     */
    override val items: Observable<List<BottomTabSpec>> get() {
        val shopTab = BottomTabSpec(
                id = SHOP_SPEC_ID,
                tabAssets = TabAssets.staticTabAssets(R.string.bottom_navigation_shop_title, R.string.asset_menu_shop_icon_selected, R.string.asset_menu_shop_icon_deselected),
                containerFragment = { ShopContainerFragment() },
                canHandle = { req: NavigationRequest -> req is ShopNavigationRequest || req is CatalogBrowseTabRequest },
                sortHint = 100
        )

        val searchTab = BottomTabSpec(
                id = SEARCH_SPEC_ID,
                tabAssets = TabAssets.staticTabAssets(R.string.bottom_navigation_search_title, R.string.asset_menu_search_icon_selected, R.string.asset_menu_search_icon_deselected),
                containerFragment = { SearchContainerFragment() },
                canHandle = { req: NavigationRequest -> req is SearchNavigationRequest },
                sortHint = 300
        )

        val favoritesTab = BottomTabSpec(
                id = FAVORITES_SPEC_ID,
                tabAssets = TabAssets.staticTabAssets(R.string.bottom_navigation_favorites_title, R.string.asset_menu_favorites_icon_selected, R.string.asset_menu_favorites_icon_deselected),
                containerFragment = { FavoritesContainerFragment() },
                canHandle = { req: NavigationRequest -> req is FavoritesNavigationRequest },
                sortHint = 400
        )

        // combineLatest emits nothing until both the account stream and the state stream have
        // emitted at least once, then emits again on every later change from either one.
        return Observable.combineLatest(
            accountSpec(), topLevelNavigationManager.state,
            Func2<BottomTabSpec?, TopLevelNavigationManager.State, List<BottomTabSpec>> { accountSpec, state ->
                val staticItems = mutableListOf<BottomTabSpec>()
                staticItems.add(shopTab)
                // A custom tab takes the slot of a hidden lookbooks or favorites tab
                if (state.showLookbooksTab) {
                    // When the lookbooks tab is shown but the state carries no lookbook spec,
                    // neither a lookbook tab nor a custom tab fills that slot.
                    state.lookbookSpec?.let { staticItems.add(it) }
                } else {
                    // Custom tab index 1 stands in for the hidden lookbooks tab, and index 0 for
                    // the hidden favorites tab below, so one custom tab can appear without the
                    // other.
                    topLevelNavigationManager.getCustomTabSpec(1)?.let { staticItems.add(it) }
                }
                staticItems.add(searchTab)
                if (state.showFavoritesTab) {
                    staticItems.add(favoritesTab)
                } else {
                    topLevelNavigationManager.getCustomTabSpec(0)?.let { staticItems.add(it) }
                }
                // accountSpec is null after the account stream fails, and the list then has no
                // account tab.
                accountSpec?.let { staticItems.add(it) }
                // sortedBy is stable. For example, shop 100, search 300, favorites 400 and account
                // 500 come out in that order. A lookbook or custom spec lands wherever its own
                // hint puts it, and tabs with equal hints keep the order they were added in.
                staticItems.sortedBy { it.sortHint }
            }
        )
    }

    /**
     * On an error the stream emits null in place of a spec and then completes. combineLatest keeps
     * that last null and pairs it with any later state emissions.
     */
    private fun accountSpec(): Observable<BottomTabSpec> {
        return accountManager.effectiveAccount()
                .map { account ->
                    BottomTabSpec(
                            id = ACCOUNT_SPEC_ID,
                            tabAssets = accountTabAssets(account),
                            containerFragment = { AccountContainerFragment() },
                            canHandle = { req: NavigationRequest -> req is AccountNavigationRequest || req is HandleAuthResultRequest },
                            sortHint = 500
                    )
                }
                .onErrorReturn { null }
    }

    /**
     * The first matching branch wins. The loyalty tab needs loyalty enabled and an account that is
     * valid and not a guest. A guest with loyalty enabled falls to the account tab if accounts are
     * enabled, and otherwise to the info tab.
     */
    private fun accountTabAssets(it: Account) = when {
        storeConfiguration.isLoyaltyFeatureEnabled && it.isValid && !it.isGuest -> TabAssets(
                text = { r: Resources -> r.getString(R.string.bottom_navigation_loyalty_title) },
                selectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_loyalty_icon_selected, R.string.asset_menu_account_icon_selected) },
                deSelectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_loyalty_icon_deselected, R.string.asset_menu_account_icon_deselected) }
        )
        storeConfiguration.isAccountsFeatureEnabled -> TabAssets(
                text = { r: Resources -> r.getString(R.string.bottom_navigation_account_title) },
                selectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_account_icon_selected) },
                deSelectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_account_icon_deselected) }
        )
        else -> TabAssets(
                text = { r: Resources -> r.getString(R.string.bottom_navigation_info_title) },
                selectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_info_icon_selected) },
                deSelectedDrawable = { r: Resources -> r.getDrawable(R.string.asset_menu_info_icon_deselected) }
        )
    }

    /**
     * These ids are the values given to BottomTabSpec.id for the tabs built here.
     */
    companion object {
        const val SHOP_SPEC_ID = "shop"
        const val ACCOUNT_SPEC_ID = "account"
        const val FAVORITES_SPEC_ID = "favorites"
        const val SEARCH_SPEC_ID = "search"
        const val LOOKBOOK_SPEC_ID = "lookbook"
    }
}
