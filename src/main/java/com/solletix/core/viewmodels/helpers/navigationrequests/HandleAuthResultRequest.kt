/*
 * Represents an authentication outcome as a navigation request: a success code or an error string.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests

sealed class HandleAuthResultRequest : NavigationRequest {
    data class SuccessAuthResult(val code: String) : HandleAuthResultRequest()
    data class ErrorAuthResult(val error: String) : HandleAuthResultRequest()
}
