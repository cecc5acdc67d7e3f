/*
 * Describes a storefront lookup as one of two variants, and each variant passes its own fields to
 * a different call on the given API scope.
 */
package com.solletix.core.models.settings

import com.google.gson.JsonElement
import com.solletix.core.library.api.ScopeImpl

import rx.Observable

sealed class StorefrontRequest {
    /**
     * Because the class is sealed, a when over a request is exhaustive once it covers Suggested
     * and Selected.
     */
    abstract fun apiRequest(apiScope: ScopeImpl) : Observable<JsonElement>
    data class Suggested(val deviceLocale: String, val deviceLanguage: String) : StorefrontRequest() {
        override fun apiRequest(apiScope: ScopeImpl): Observable<JsonElement> {
            return apiScope.getSuggestedStorefront(deviceLocale, deviceLanguage)
        }
    }
    data class Selected(val storefrontId: String) : StorefrontRequest() {
        override fun apiRequest(apiScope: ScopeImpl): Observable<JsonElement> {
            return apiScope.getStorefront(storefrontId)
        }
    }
}
