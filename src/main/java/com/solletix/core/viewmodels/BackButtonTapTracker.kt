/*
 * Logs a navigation bar back-button tap to the analytics tracker for each item it receives,
 * without reading the item.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Consumer

internal class BackButtonTapTracker(private val dependencies: CatalogBrowseViewModel.Dependencies) : Consumer<Any> {
    override fun accept(o: Any?) {
        dependencies.analyticsTracker.eventNavigationBarBackButtonTapped()
    }
}
