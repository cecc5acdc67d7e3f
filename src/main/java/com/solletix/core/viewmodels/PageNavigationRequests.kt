/*
 * Flattens a page fragment view model into its stream of navigation requests and converts that
 * stream with toV3Observable so it fits the surrounding RxJava 3 chain.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object PageNavigationRequests :
    Function<CatalogBrowsePageFragmentViewModel, Observable<NavigationRequest>> {
    override fun apply(model: CatalogBrowsePageFragmentViewModel): Observable<NavigationRequest> =
        model.navigationRequests().toV3Observable()
}
