/*
 * Contract for objects that take a navigation request and return an RxJava 1 Observable of
 * Boolean.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

import rx.Observable

interface NavigationRequestHandler {
    fun handle(request: NavigationRequest): Observable<Boolean>
}
