/*
 * Wraps a navigation request with an optional animated flag, which is null when unspecified.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

data class AnnotatedRequest(val request: NavigationRequest, val animated: Boolean?) : NavigationRequest {
    companion object {
        /**
         * An existing AnnotatedRequest is returned as is, so wrapping never nests; any other
         * request gets animated = null.
         */
        fun fromNavigationRequest(request: NavigationRequest) : AnnotatedRequest {
            return when (request) {
                is AnnotatedRequest -> request
                else -> AnnotatedRequest(request, null)
            }
        }

        /**
         * Strips one wrapper level; a plain request comes back unchanged.
         */
        fun unwrap(request: NavigationRequest): NavigationRequest {
            return when (request) {
                is AnnotatedRequest -> request.request
                else -> request
            }
        }
    }
}
