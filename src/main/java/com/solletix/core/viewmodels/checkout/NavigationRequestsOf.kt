/*
 * Gives a fragment view model's navigation request stream for flattening; a null model becomes an
 * empty Observable that emits nothing and completes.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import rx.Observable
import rx.functions.Func1

internal object NavigationRequestsOf: Func1<FragmentViewModel?, Observable<NavigationRequest>> {
    override fun call(model: FragmentViewModel?): Observable<NavigationRequest> {
        return model?.navigationRequests() ?: Observable.empty()
    }
}
