/*
 * RxJava 1 mapper that widens a (filter list, sorting) tuple into a triple by placing the list
 * view model's base product selection in front.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.util.Tuple
import com.solletix.core.library.util.Tuple3
import com.solletix.core.models.catalog.products.filters.FilterList
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import rx.functions.Func1

internal class ProductSelectionTupleMapper(private val listVM: FilterableProductListViewModel) :
    Func1<Tuple<FilterList, String>, Tuple3<ProductSelection, FilterList, String>> {
    override fun call(filtersSortingTuple: Tuple<FilterList, String>): Tuple3<ProductSelection, FilterList, String> =
        Tuple3.create(listVM.baseProductSelection, filtersSortingTuple.first, filtersSortingTuple.second)
}
