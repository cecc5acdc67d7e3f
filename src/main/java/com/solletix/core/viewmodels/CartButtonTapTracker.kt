/*
 * Logs a navigation bar cart-button tap to analytics each time a navigation request passes
 * through; the request itself is neither read nor forwarded.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.functions.Consumer

internal class CartButtonTapTracker(private val dependencies: CatalogBrowseViewModel.Dependencies) : Consumer<NavigationRequest> {
    override fun accept(request: NavigationRequest) {
        dependencies.analyticsTracker.eventNavigationBarCartButtonTapped()
    }
}
