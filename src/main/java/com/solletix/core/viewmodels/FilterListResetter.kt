/*
 * Stateless singleton consumer that calls reset on each filterable product list view model passed
 * to it.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.filters.FilterableProductListViewModel

import io.reactivex.rxjava3.functions.Consumer

internal object FilterListResetter : Consumer<FilterableProductListViewModel> {
    override fun accept(model: FilterableProductListViewModel) {
        model.reset()
    }
}
