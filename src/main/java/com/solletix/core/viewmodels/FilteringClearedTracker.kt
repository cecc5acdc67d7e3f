/*
 * Records a filtering-and-sorting-cleared analytics event for each filterable list view model it
 * receives; the model itself is not touched.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import io.reactivex.rxjava3.functions.Consumer

internal class FilteringClearedTracker(private val dependencies: CatalogBrowseViewModel.Dependencies) :
    Consumer<FilterableProductListViewModel> {
    override fun accept(model: FilterableProductListViewModel) {
        dependencies.analyticsTracker.eventFilteringAndSortingCleared()
    }
}
