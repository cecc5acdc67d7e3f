/*
 * Combiner that bundles a sorting-and-filter list with a filterable list view model into one
 * Tuple, the input shape SortingFilterApplier consumes. It holds no state, so one instance can
 * serve every stream.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.util.Tuple
import com.solletix.core.models.catalog.products.sorting_filter.SortingAndFilterList
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import io.reactivex.rxjava3.functions.BiFunction

internal object SortingFilterPairer :
    BiFunction<SortingAndFilterList, FilterableProductListViewModel, Tuple<SortingAndFilterList, FilterableProductListViewModel>> {
    override fun apply(
        list: SortingAndFilterList,
        model: FilterableProductListViewModel
    ): Tuple<SortingAndFilterList, FilterableProductListViewModel> = Tuple.create(list, model)
}
