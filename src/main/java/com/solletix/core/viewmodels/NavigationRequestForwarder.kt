/*
 * Pushes each navigation request into bindings.navigationRequest through onNext, so that anything
 * observing the bindings receives it.
 */
package com.solletix.core.viewmodels

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import io.reactivex.rxjava3.functions.Consumer

internal class NavigationRequestForwarder(private val bindings: CatalogBrowseViewModel.Bindings) : Consumer<NavigationRequest> {
    override fun accept(request: NavigationRequest) {
        bindings.navigationRequest.onNext(request)
    }
}
