/*
 * Unpacks a (sorting-and-filter list, view model) tuple, the shape SortingFilterPairer builds. It
 * then pushes the filter list and the sorting option id into that view model, setting the filters
 * before the sorting.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.util.Tuple
import com.solletix.core.models.catalog.products.sorting_filter.SortingAndFilterList
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import io.reactivex.rxjava3.functions.Consumer

internal object SortingFilterApplier : Consumer<Tuple<SortingAndFilterList, FilterableProductListViewModel>> {
    override fun accept(tuple: Tuple<SortingAndFilterList, FilterableProductListViewModel>) {
        val sortingAndFilterList = tuple.first
        val model = tuple.second
        model.setFilters(sortingAndFilterList.filterList)
        model.setSorting(sortingAndFilterList.sortingOptionId)
    }
}
