/*
 * Re-emits every incoming navigation request through bindings.navigationRequest.onNext, with the
 * same behaviour as NavigationRequestForwarder.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.functions.Consumer

internal class NavigationRequestRelay(private val bindings: CatalogBrowseViewModel.Bindings) : Consumer<NavigationRequest> {
    override fun accept(request: NavigationRequest) {
        bindings.navigationRequest.onNext(request)
    }
}
