/*
 * Turns a catalog page view model into a one-shot query. It takes the current selected filter list
 * and sorting, adds the list's base product selection to form a triple, and bridges the result to
 * an RxJava 3 Observable.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.util.Tuple3
import com.solletix.core.models.catalog.products.filters.FilterList
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object FilterSortingQuery :
    Function<CatalogBrowsePageFragmentViewModel, Observable<Tuple3<ProductSelection, FilterList, String>>> {
    override fun apply(model: CatalogBrowsePageFragmentViewModel): Observable<Tuple3<ProductSelection, FilterList, String>> {
        // The !! throws NullPointerException for a page with no filterable view model, so only
        // pages that FilterablePagePredicate accepts may be passed in.
        val listVM: FilterableProductListViewModel = model.asFilterableVM()!!
        // first() takes only the current filters and sorting, so the stream completes after one
        // emission instead of following later changes.
        return listVM.selectedFilterListAndSorting.first()
            .map(ProductSelectionTupleMapper(listVM))
            .toV3Observable()
    }
}
