/*
 * Logs a navigation bar back-button tap to analytics for each Unit signal, in the same way as
 * BackButtonTapTracker.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Consumer

internal class UnitBackButtonTracker(private val dependencies: CatalogBrowseViewModel.Dependencies) : Consumer<Unit> {
    override fun accept(unit: Unit?) {
        dependencies.analyticsTracker.eventNavigationBarBackButtonTapped()
    }
}
