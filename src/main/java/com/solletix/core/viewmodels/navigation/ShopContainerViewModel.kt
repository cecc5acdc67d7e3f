/*
 * Maps navigation requests to navigation events for the shop container, on top of
 * ContentItemContainerViewModel. External requests first pass through targetExternalEvent, which
 * may swap in a loading screen or drop tab selections. eventForExternalRequest then decides
 * whether the home catalog fragment must seed or underlie the stack. In-container requests go to
 * eventOverrideForNavigationRequest, which lets the superclass answer first and then checks, in
 * order, uncached products, cart product details, catalog tabs and plain content requests. Cached
 * repository lookups decide when a loading screen replaces the real target.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.fragments.CatalogBrowseFragment
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.fragments.ProductDetailFragment
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.datasources.CartProductsDatasource
import com.solletix.core.library.datasources.SingleDetailedProductDatasource
import com.solletix.core.library.menu.CatalogMenuController
import com.solletix.core.library.menu.CategoryMenuItemProvider
import com.solletix.core.library.presentation.NavigationController
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.repositories.CategoryRepository
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseTabRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.SelectTabNavigationRequest
import rx.Observable

class ShopContainerViewModel(private val productRepository: ProductRepository, private val categoryRepository: CategoryRepository, private val homeless: Boolean)
    : ContentItemContainerViewModel() {
    /**
     * A non-null event passes through unchanged when the stack already has items or the event is
     * itself home; on an empty stack with homeless set, the home fragment is added as root beneath
     * it via addRootFragments.
     */
    override fun eventForExternalRequest(request: NavigationRequest, currentNavigationItems: List<NavigationController.NavigationItem>): Observable<NavigationController.NavigationEvent?> {

        return targetExternalEvent(request, currentNavigationItems).switchMap { event ->
            event?.let {
                if (currentNavigationItems.isNotEmpty() || isHomeEvent(event)) {
                    Observable.just(event)
                } else {
                    if (homeless) {
                        Observable.just(addRootFragments(event, createHomeFragment()))
                    } else {
                        Observable.just(event)
                    }
                }
            } ?: run {
                // A null target on an empty stack still pushes home, so the container is never
                // left blank; on a non-empty stack null means nothing changes.
                if (currentNavigationItems.isEmpty()) {
                    Observable.just(NavigationController.NavigationEvent.push(createHomeFragment()))
                } else {
                    Observable.just(null)
                }
            }
        }
    }

    /**
     * For a menu-item spec whose root item resolves to a category id, an uncached selected
     * sub-item category yields a pushed loading fragment wrapping the original request instead of
     * the real target.
     */
    private fun targetExternalEvent(request: NavigationRequest, currentNavigationItems: List<NavigationController.NavigationItem>): Observable<NavigationController.NavigationEvent?> {
        if (request is CatalogBrowseNavigationRequest) {
            val spec = request.spec
            if (spec is CatalogBrowseSpec.MenuItemSpec) {
                if (CategoryMenuItemProvider.optionalCategoryId(spec.rootMenuItemIdentifier) != null) {
                    val category = categoryRepository.getCached(spec.selectedSubItemIdentifier)
                    if (category == null) {
                        return Observable.just(NavigationController.NavigationEvent.push(LoadingRequest(LoadingRequest.Content.Wrapped(request)).fragment))
                    }
                }
            }
        }
        // Tab selection produces no event here; eventForExternalRequest then pushes home only if
        // the stack is empty.
        if (request is SelectTabNavigationRequest) {
            return Observable.just(null)
        }
        return super.eventForExternalRequest(request, currentNavigationItems)
    }

    override fun eventOverrideForNavigationRequest(navigationRequest: NavigationRequest, navigationItems: List<NavigationController.NavigationItem>): NavigationController.NavigationEvent? {
        // The superclass override takes precedence; the checks below run only when it returns
        // null.
        super.eventOverrideForNavigationRequest(navigationRequest, navigationItems)?.let {
            return it
        }
        val requestEntityId = navigationRequest.productEntityIdForRequest()
        if (requestEntityId != null) {
            val product = productRepository.getCached(DetailedProduct.Identifier(requestEntityId))
            if (product == null) {
                // The cast holds because productEntityIdForRequest returns non-null only for
                // ProductDetailNavigationRequest.
                return NavigationController.NavigationEvent.push(LoadingRequest(LoadingRequest.Content.Wrapped(navigationRequest as ProductDetailNavigationRequest)).fragment)
            }
        }

        val fragments = navigationItems.map { item -> item.fragment }

        if (navigationRequest.isCartProductDetailRequest()) {
            // Scans from the top of the stack for the last cart product detail and replaces it and
            // everything above it with the new fragment, e.g. stack [A, B(cart detail), C] gives
            // idx 1 and set [A, new].
            fragments.indices.reversed().find { idx -> fragments[idx].isCartProductDetail() }?.let { idx ->
                return NavigationController.NavigationEvent.set(*(
                        fragments.subList(0, idx).toMutableList().run {
                            add((navigationRequest as ProductDetailNavigationRequest).fragment)
                            toTypedArray()
                        }))
            }
        }
        if (navigationRequest is CatalogBrowseTabRequest) {
            fragments.getOrNull(0)?.let { holder ->
                if (holder is CatalogBrowseFragment) {
                    // When the bottom fragment is already the root catalog browser, it handles the
                    // tab itself and the stack pops back to it instead of growing.
                    if (holder.rootItemIdentifier == CatalogMenuController.ROOT_ITEM.id) {
                        holder.handle(navigationRequest)
                        return NavigationController.NavigationEvent.POP_TO_ROOT
                    }
                }
            }
            // Otherwise a fresh root catalog browser opened at the requested tab identifier is
            // pushed.
            return NavigationController.NavigationEvent.push(CatalogBrowseFragment.newInstance(CatalogBrowseSpec.MenuItemSpec(CatalogMenuController.ROOT_ITEM.id, navigationRequest.identifier)))
        }

        navigationRequest.let {
            if (it is ContentNavigationRequest) {
                return NavigationController.NavigationEvent.push(it.fragment)
            }
        }

        // Null lets the caller fall back to its default handling.
        return null
    }

    private fun createHomeFragment(): CatalogBrowseFragment {
        return CatalogBrowseFragment.newInstance(CatalogBrowseSpec.MenuItemSpec(CatalogMenuController.ROOT_ITEM.id, "menu_item_home"))
    }

    private fun NavigationRequest.isCartProductDetailRequest(): Boolean {
        if (this is ProductDetailNavigationRequest) {
            return datasourceSpec is CartProductsDatasource.Spec
        }
        return false
    }

    private fun NavigationRequest.productEntityIdForRequest(): String? {
        if (this is ProductDetailNavigationRequest) {
            return (datasourceSpec as? SingleDetailedProductDatasource.Spec)?.entityId
        }
        return null
    }

    private fun NavigationControllerFragmentInterface.isCartProductDetail(): Boolean {
        return this is ProductDetailFragment && this.isCartProductDetailFragment()
    }

    private fun isHomeEvent(event: NavigationController.NavigationEvent): Boolean {
        // Null event fragments give false.
        return (event.fragments?.get(0) as? CatalogBrowseFragment?)?.rootItemIdentifier == CatalogMenuController.ROOT_ITEM.id
    }
}
