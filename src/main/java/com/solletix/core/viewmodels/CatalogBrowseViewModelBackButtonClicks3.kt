/*
 * Logs a navigation bar back tap to the dependencies' analytics tracker for each accepted value;
 * the value itself is ignored.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Consumer

internal class CatalogBrowseViewModelBackButtonClicks3<T>(private val dependencies: CatalogBrowseViewModel.Dependencies) :
    Consumer<Any> {

    override fun accept(it: Any) {
        dependencies.analyticsTracker.eventNavigationBarBackButtonTapped()
    }
}
