/*
 * Derives bottom-navigation visibility flags from the selected storefront's configured tab items
 * and the lookbook list, and builds tab specifications for configured tabs. The state stream
 * combines the storefront stream with the lookbook stream, converted from RxJava 3 to RxJava 1,
 * and shares the latest State with every subscriber. getCustomTabSpec reads the current storefront
 * directly and maps the tab item at an index to either a native store-locator tab or a
 * content-extension tab. Both paths compare tab ids against the store-locator id from the
 * companion object, and state hands out the companion's fixed lookbook spec.
 */
package com.solletix.core.library.util

import com.solletix.core.R
import com.solletix.core.fragments.navigation.ContentExtensionContainerFragment
import com.solletix.core.fragments.navigation.LookbookContainerFragment
import com.solletix.core.fragments.navigation.StoreLocatorContainerFragment
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.lookbooks.Lookbook
import com.solletix.core.models.settings.Storefront
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestInterface
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorNavigationRequest
import com.solletix.core.viewmodels.navigation.BottomTabSpec
import com.solletix.core.viewmodels.navigation.TabAssets

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable

/**
 * As a singleton, one instance and its shared state stream serve every injector.
 */
@Singleton
class TopLevelNavigationManager @Inject constructor(
    var sfApiController: StorefrontApiController,
    var lookbookRepository: LookbookRepository,
    val storeConfiguration: StoreConfiguration
) {

    data class State(
        var showFavoritesTab: Boolean,
        var showFavoritesInAccountView: Boolean,
        var showStoreLocatorInAccountView: Boolean,
        var showLookbooksTab: Boolean,
        var showLookBooksInMenu: Boolean,
        var singleLookbookId: Int?,
        var lookbookSpec: BottomTabSpec?
    )

    /**
     * combineLatest emits nothing until both sources have emitted once, then recomputes State
     * whenever either emits; replay(1).refCount() shares one upstream subscription and hands the
     * last State to late subscribers.
     */
    val state = Observable
        .combineLatest(
            sfApiController.selectedStorefront(),
            RxJavaInterop.toV1Observable(lookbookRepository.getLookbooks(), BackpressureStrategy.DROP),
            {
                storefront: Storefront, lookbooks: List<Lookbook> ->
                val navigationItemsSize = storefront.configuration.navigation?.tab_items?.size
                // True only when the store locator is enabled, the build supports it, and the
                // first configured tab item has the store-locator id, e.g. tab items
                // [store_locator, promo].
                val isStoreLocatorTabHidden =
                    storeConfiguration.isStoreLocatorEnabled
                            && storeConfiguration.buildSupportsNativeStoreLocatorFeature()
                            && (navigationItemsSize?.let { size ->
                                if (size > 0) {
                                    storefront.configuration.navigation?.tab_items?.get(0)?.id == STORE_LOCATOR_ID
                                } else {
                                    false
                                }
                            } ?: false)

                // Since the store-locator case already implies at least one tab item, this reduces
                // to "any tab items configured"; a null or empty list leaves the Favorites tab
                // shown.
                val isFavoritesTabHidden = if (isStoreLocatorTabHidden) {
                    true
                } else {
                    navigationItemsSize?.let { it > 0 } ?: false
                }

                // The store locator goes into the account view only when the feature is available
                // but is not the first configured tab.
                val isStoreLocatorTabVisible = !isStoreLocatorTabHidden
                        && storeConfiguration.isStoreLocatorEnabled
                        && storeConfiguration.buildSupportsNativeStoreLocatorFeature()
                val hasLookbooks = lookbooks.isNotEmpty()
                // A lookbook id is exposed only when exactly one lookbook exists; zero or several
                // give null.
                val lookbookId = if (lookbooks.size == 1) lookbooks.first().id else null

                val showLookbooksTab = if (hasLookbooks) {
                    // With null, 0 or 1 tab items the Lookbooks tab is shown; with 3 or more it is
                    // not.
                    when (storefront.configuration.navigation?.tab_items?.size) {
                        null,
                        0,
                        1 -> {
                            true
                        }

                        2 -> {
                            @Suppress("UNNECESSARY_SAFE_CALL_WARNING")
                            val firstId = storefront.configuration.navigation?.tab_items?.get(0)?.id
                            // With two tab items, this is true only when the first is the store
                            // locator and the native feature is off or unsupported, e.g.
                            // [store_locator, promo] with the feature disabled.
                            firstId == STORE_LOCATOR_ID
                                    && !isStoreLocatorTabHidden

                        }

                        else -> {
                            false
                        }
                    }
                } else {
                    false
                }

                /**
                 * Overrides the Lookbooks tab specification only when the Lookbooks feature
                 * should be shown.
                 */
                val lookbookSpec =
                    if (lookbooks.isNotEmpty()) {
                        // The same shared companion instance is returned on every emission.
                        defaultLookBookSpec
                    } else {
                        null
                    }

                State(
                    showFavoritesTab = !isFavoritesTabHidden,
                    showFavoritesInAccountView = isFavoritesTabHidden,
                    showStoreLocatorInAccountView = isStoreLocatorTabVisible,
                    showLookbooksTab = showLookbooksTab,
                    showLookBooksInMenu = (!showLookbooksTab && hasLookbooks),
                    singleLookbookId = lookbookId,
                    lookbookSpec = lookbookSpec
                )
            }
        ).replay(1).refCount()

    /**
     * Returns null when there is no current storefront, no tab items, or the index is not below
     * the item count.
     */
    fun getCustomTabSpec(index: Int): BottomTabSpec? {
        sfApiController.currentStorefront?.configuration?.navigation?.tab_items?.let {
            if (it.size > index) {
                sfApiController.currentStorefront?.configuration?.navigation?.tab_items?.get(index)
                    ?.let { tabItem ->
                        if (tabItem.id == STORE_LOCATOR_ID
                            && storeConfiguration.buildSupportsNativeStoreLocatorFeature()
                            && storeConfiguration.isStoreLocatorEnabled
                        ) {
                            return BottomTabSpec(
                                id = tabItem.id,
                                tabAssets = TabAssets.dynamicTabAssets(
                                    tabItem.title,
                                    iconName(tabItem.icon, true),
                                    iconName(tabItem.icon, false)
                                ),
                                containerFragment = {
                                    StoreLocatorContainerFragment
                                        .newInstance(StoreLocatorNavigationRequest(tabItem.title, 0))
                                },
                                canHandle = { it is StoreLocatorNavigationRequest },
                                sortHint = tabItem.sort_hint
                            )
                        } else {
                            return BottomTabSpec(
                                id = tabItem.id,
                                tabAssets = TabAssets.dynamicTabAssets(
                                    tabItem.title,
                                    iconName(tabItem.icon, true),
                                    iconName(tabItem.icon, false)
                                ),
                                containerFragment = {
                                    tabItem.content.let { content ->
                                        ContentExtensionContainerFragment(
                                            content.title,
                                            content.url,
                                            content.personal
                                        )
                                    }
                                },
                                canHandle = { it is ContentExtensionRequest },
                                sortHint = tabItem.sort_hint
                            )
                        }
                    }
            }
        }
        return null
    }

    /**
     * Builds asset names such as "menu_home_icon_selected" for icon "home" with selected true, or
     * "menu_home_icon_deselected" otherwise.
     */
    private fun iconName(iconName: String, selected: Boolean): String =
        "menu_${iconName}${if (selected) "_icon_selected" else "_icon_deselected"}"

    companion object {
        /**
         * Tab item ids are compared against this value both when deriving State and when building
         * custom tab specs.
         */
        val STORE_LOCATOR_ID = "store_locator"
        /**
         * One shared lookbook spec using string resources for its title and icons, with sort hint
         * 200, that creates a new LookbookContainerFragment per call.
         */
        val defaultLookBookSpec = BottomTabSpec(
            id = "lookbook",
            tabAssets = TabAssets.staticTabAssets(
                R.string.bottom_navigation_lookbook_title,
                R.string.asset_menu_lookbook_icon_selected,
                R.string.asset_menu_lookbook_icon_deselected
            ),
            containerFragment = { LookbookContainerFragment() },
            canHandle = { it is LookbookNavigationRequestInterface },
            sortHint = 200
        )
    }
}
