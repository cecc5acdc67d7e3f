/*
 * Declares the two streams a product list view exposes: navigation requests and events signalling
 * that loading has finished.
 */
package com.solletix.core.views

import com.solletix.core.viewmodels.filters.LoadableProductListViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import rx.Observable

interface ProductListViewable {
    fun navigationRequests(): Observable<NavigationRequest>
    fun doneLoading(): Observable<LoadableProductListViewModel.Event>
}
