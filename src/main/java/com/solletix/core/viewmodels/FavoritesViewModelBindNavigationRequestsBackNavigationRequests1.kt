package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest

import rx.functions.Func1

/**
 * Maps any input, including null, to the BackRequest object, as the lambda in
 * FavoritesViewModel.bindNavigationRequests does.
 */
internal object FavoritesViewModelBindNavigationRequestsBackNavigationRequests1 :
    Func1<Any?, BackRequest> {
    override fun call(ignore: Any?): BackRequest {
        return BackRequest
    }
}
