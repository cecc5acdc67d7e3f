/*
 * Maps a failed checkout request to an error kind by its HTTP response code. A 404 gives
 * NOT_FOUND, a 409 gives CONFLICT, and any other result gives UNKNOWN_ERROR.
 */
package com.solletix.core.models.checkout

import com.solletix.core.library.reactive.helpers.RequestOnSubscribe

enum class CheckoutError {
    CONFLICT,
    NOT_FOUND,
    UNKNOWN_ERROR;

    companion object {
        fun fromThrowable(throwable: Throwable): CheckoutError {
            return when (RequestOnSubscribe.HttpErrorThrowable.responseCode(throwable)) {
                404 -> CheckoutError.NOT_FOUND
                409 -> CheckoutError.CONFLICT
                else -> CheckoutError.UNKNOWN_ERROR
            }
        }
    }
}
