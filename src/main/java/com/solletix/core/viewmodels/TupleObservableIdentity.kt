/*
 * Identity function over an Observable of (product selection, filter list, sorting) triples. Given
 * to an operator such as concatMap, it flattens nested Observables and leaves each inner stream
 * unchanged.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.util.Tuple3
import com.solletix.core.models.catalog.products.filters.FilterList

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object TupleObservableIdentity : Function<Observable<Tuple3<ProductSelection, FilterList, String>>,
        Observable<Tuple3<ProductSelection, FilterList, String>>> {
    override fun apply(observable: Observable<Tuple3<ProductSelection, FilterList, String>>) = observable
}
