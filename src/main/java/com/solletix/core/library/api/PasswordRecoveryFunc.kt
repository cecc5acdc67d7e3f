/*
 * Turns an OkHttp response into a PasswordRecoveryResponse through its fromHttpResponse factory,
 * as a throwing Rx mapping step.
 */
package com.solletix.core.library.api

import com.solletix.core.library.reactive.helpers.ThrowingFunc1
import com.solletix.core.models.accounts.PasswordRecoveryResponse
import okhttp3.Response

internal object PasswordRecoveryFunc : ThrowingFunc1<Response, PasswordRecoveryResponse> {
    override fun call(response: Response): PasswordRecoveryResponse? {
        return PasswordRecoveryResponse.fromHttpResponse(response)
    }
}
