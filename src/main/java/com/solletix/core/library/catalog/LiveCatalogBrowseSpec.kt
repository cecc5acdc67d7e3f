/*
 * Turns a CatalogBrowseSpec into the Rx streams a catalog browse screen reads: a title, a list of
 * page view models, a load-success flag and a pre-selected sub-item identifier. Menu-backed specs
 * look up a parent menu item through CatalogMenuController, cache it, and combine it with its
 * child items to build one page per child, or a single whole-category page when a category has no
 * children. Product-selection and datasource specs build a single page without walking the menu
 * tree. Because pageViewModels is a ConnectableObservable, subscribers receive nothing until a
 * caller connects it. The Factory supplies the injected controller so callers need only pass a
 * spec.
 */
package com.solletix.core.library.catalog

import com.solletix.core.library.menu.CatalogMenuController
import com.solletix.core.library.menu.CategoryMenuItemProvider
import com.solletix.core.library.productselections.CategoryProductSelection
import com.solletix.core.models.navigation.AllSubcategoryMenuItem
import com.solletix.core.models.navigation.CategoryMenuItem
import com.solletix.core.models.navigation.HomePreviewMenuItem
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.viewmodels.CatalogBrowsePageViewModel
import javax.inject.Inject
import rx.Observable
import rx.observables.ConnectableObservable

class LiveCatalogBrowseSpec(
    menuDataController: CatalogMenuController,
    spec: CatalogBrowseSpec
) {

    /**
     * True only when the spec's root identifier equals the controller's root id, or the preview
     * root id for preview specs; the product-selection and datasource branches set it to false.
     */
    val isRootOfCatalog: Boolean
    val title: Observable<String>
    val pageViewModels: ConnectableObservable<List<CatalogBrowsePageViewModel>>
    val loadingSucceeded: Observable<Boolean>
    /**
     * Passed through from menu and preview specs; null for product-selection and datasource specs.
     */
    val selectedSubItemIdentifier: String?
    var isPreview: Boolean = false

    init {
        when (spec) {
            is CatalogBrowseSpec.MenuItemSpec -> {
                // cacheWithInitialCapacity(1) lets title, pageViewModels and loadingSucceeded
                // share one upstream lookup, replaying its items to each later subscriber instead
                // of repeating the lookup.
                val parentMenuItem = menuDataController
                    .getItem(spec.rootMenuItemIdentifier)
                    .cacheWithInitialCapacity(1)
                this.isRootOfCatalog =
                    spec.rootMenuItemIdentifier == CatalogMenuController.ROOT_ITEM.id
                this.title = parentMenuItem.map(MenuItem::getTitle)
                // switchMap drops the child stream of an earlier parent emission when the parent
                // emits again, and combineLatest rebuilds the list whenever the parent or its
                // children change. An error becomes an empty list. A parent stream that completes
                // without emitting also ends as an empty list through defaultIfEmpty.
                this.pageViewModels = Observable
                    .combineLatest(
                        parentMenuItem,
                        parentMenuItem.switchMap { menuDataController.childItems(it) }
                    ) { parentItem, childItems ->
                        // A category without children gets a single page showing the whole category
                        if (childItems.isEmpty() && parentItem is CategoryMenuItem) {
                            // Example: a leaf category with zero children gives a one-element list
                            // whose page wraps AllSubcategoryMenuItem, built with a null first
                            // argument and the parent's category.
                            listOf(
                                CatalogBrowsePageViewModel(
                                    CatalogBrowsePage.MenuItemPage(
                                        AllSubcategoryMenuItem(
                                            null,
                                            parentItem.category
                                        )
                                    )
                                )
                            )
                        } else {
                            // One page per child, in the children's order; an empty child list
                            // under a non-category parent gives an empty page list.
                            childItems.map {
                                CatalogBrowsePageViewModel(
                                    CatalogBrowsePage.MenuItemPage(it)
                                )
                            }
                        }
                    }
                    .onErrorReturn { emptyList() }
                    .defaultIfEmpty(emptyList())
                    .replay()
                // defaultIfEmpty(null) turns a lookup that completes without an item into a single
                // false; an emitted item maps to true.
                this.loadingSucceeded = parentMenuItem.defaultIfEmpty(null).map { it != null }
                this.selectedSubItemIdentifier = spec.selectedSubItemIdentifier
            }
            is CatalogBrowseSpec.HomewallPreviewSpec -> {
                val parentMenuItem = menuDataController
                    .getItem(spec.rootMenuItemIdentifier)
                    .cacheWithInitialCapacity(1)
                // This is the only place isPreview is set, so every other spec leaves it false.
                this.isPreview = true
                this.isRootOfCatalog =
                    spec.rootMenuItemIdentifier == CatalogMenuController.ROOT_ITEM_FOR_PREVIEW.id
                this.title = parentMenuItem.map(MenuItem::getTitle)
                this.pageViewModels = Observable
                    .combineLatest(
                        parentMenuItem,
                        parentMenuItem.switchMap { menuDataController.childItems(it) }
                    ) { parentItem, childItems ->
                        if (childItems.isEmpty() && parentItem is CategoryMenuItem) {
                            listOf(
                                CatalogBrowsePageViewModel(
                                    CatalogBrowsePage.HomeWallPreviewMenuItemPage(
                                        AllSubcategoryMenuItem(
                                            null,
                                            parentItem.category
                                        ),
                                        spec.homewallId
                                    )
                                )
                            )
                        } else {
                            childItems.map {
                                // A HomePreviewMenuItem child becomes a preview page tied to
                                // homewallId; any other child falls back to a plain menu page.
                                when (it) {
                                    is HomePreviewMenuItem -> {
                                        CatalogBrowsePageViewModel(
                                            CatalogBrowsePage.HomeWallPreviewMenuItemPage(
                                                it,
                                                spec.homewallId
                                            )
                                        )
                                    }
                                    else -> {
                                        CatalogBrowsePageViewModel(
                                            CatalogBrowsePage.MenuItemPage(
                                                it
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    .onErrorReturn { emptyList() }
                    .defaultIfEmpty(emptyList())
                    .replay()
                this.loadingSucceeded = parentMenuItem.defaultIfEmpty(null).map { it != null }
                this.selectedSubItemIdentifier = spec.selectedSubItemIdentifier
            }
            is CatalogBrowseSpec.ProductSelectionSpec -> {
                this.isRootOfCatalog = false
                // An explicit title wins. Otherwise a CategoryProductSelection with a
                // nonRootCategoryId takes the title of that category's menu item, and any other
                // selection leaves the title stream empty.
                this.title = if (spec.title != null) {
                    Observable.just(spec.title)
                } else {
                    val categoryId =
                        (spec.productSelection as? CategoryProductSelection)?.nonRootCategoryId
                    if (categoryId != null) {
                        menuDataController
                            .getItem(CategoryMenuItemProvider.identifierForCategoryId(categoryId))
                            .map(MenuItem::getTitle)
                    } else {
                        Observable.empty()
                    }
                }
                // defaultIfEmpty("") means an empty title stream still yields one page with an
                // empty title. Each title the stream emits produces a fresh one-page list.
                this.pageViewModels = title
                    .defaultIfEmpty("")
                    .map {
                        listOf(
                            CatalogBrowsePage.ProductSelectionPage(
                                spec.id,
                                it,
                                spec.productSelection
                            )
                        )
                    }
                    .map { it.map { CatalogBrowsePageViewModel(it) } }
                    .onErrorReturn { emptyList() }
                    .replay()
                // Fixed at true because these pages don't wait on a menu lookup.
                this.loadingSucceeded = Observable.just(true)
                this.selectedSubItemIdentifier = null
            }
            is CatalogBrowseSpec.DatasourceSpec -> {
                this.isRootOfCatalog = false
                // Here the title stream stays empty when no title is given, while the page below
                // substitutes "" so it is always built.
                this.title = if (spec.title != null)
                    Observable.just(spec.title)
                else
                    Observable.empty()
                // A single fixed emission holding one datasource page.
                this.pageViewModels = Observable
                    .just(
                        listOf(
                            CatalogBrowsePageViewModel(
                                CatalogBrowsePage.DatasourceSpecPage(
                                    spec.id,
                                    spec.title ?: "",
                                    spec.spec
                                )
                            )
                        )
                    )
                    .replay()
                this.loadingSucceeded = Observable.just(true)
                this.selectedSubItemIdentifier = null
            }
        }
    }

    /**
     * Holds the injected controller so each create call only needs the spec.
     */
    class Factory @Inject constructor(
        val menuDataController: CatalogMenuController
    ) {
        fun create(spec: CatalogBrowseSpec): LiveCatalogBrowseSpec {
            return LiveCatalogBrowseSpec(menuDataController, spec)
        }
    }
}
