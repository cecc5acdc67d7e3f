/*
 * Contract for a catalog browsing page's view model. It defaults to no sorting or filters and no
 * filterable view model, but implementers must handle visibility changes and page scrolling.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel
import rx.Observable

interface CatalogBrowsePageFragmentViewModel: FragmentViewModel {
    fun hasSortingOrFilters(): Observable<Boolean> {
        return Observable.just(false)
    }

    fun asFilterableVM(): FilterableProductListViewModel? {
        return null
    }

    fun onVisibilityWillChange(isBecomingVisible: Boolean)
    fun onPageScrolled(offset: Float)
}
