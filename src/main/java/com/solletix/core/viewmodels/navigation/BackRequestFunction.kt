/*
 * Maps any emitted value, null included, to BackRequest and ignores the input entirely.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest

import rx.functions.Func1

class BackRequestFunction : Func1<Any?, BackRequest> {
    override fun call(ignored: Any?): BackRequest {
        return BackRequest
    }
}
