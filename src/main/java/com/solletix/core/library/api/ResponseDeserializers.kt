package com.solletix.core.library.api

import com.solletix.core.library.reactive.helpers.ThrowingFunc1
import com.solletix.core.models.api.responses.AccountActivationResponse
import okhttp3.Response

/**
 * Hands the raw cart response on as it is; the cart code reads its status, ETag and body itself.
 */
internal class CartRequestDeserializer : ThrowingFunc1<Response, Response> {
    override fun call(response: Response): Response = response
}

/**
 * Reads the whole body as a String; an empty body gives "".
 */
internal class GetCheckoutDataDeserializer : ThrowingFunc1<Response, String> {
    override fun call(response: Response): String = response.body()?.string() ?: ""
}

/**
 * Any 2xx answer means the account was activated; the status decides through
 * AccountActivationResponse.
 */
internal class ActivateAccountDeserializer : ThrowingFunc1<Response, AccountActivationResponse> {
    override fun call(response: Response): AccountActivationResponse = AccountActivationResponse.fromHttpResponse(response)
}
