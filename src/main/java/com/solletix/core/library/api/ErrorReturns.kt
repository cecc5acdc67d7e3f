package com.solletix.core.library.api

import com.solletix.core.jsonmodels.Account
import com.solletix.core.jsonmodels.Checkout
import com.solletix.core.jsonmodels.Create_account_error
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe
import com.solletix.core.library.util.GsonUtils
import com.solletix.core.models.api.responses.AccountActivationResponse
import rx.functions.Func1

/**
 * A client error (400–499) body is parsed as Create_account_error and thrown as
 * CreateAccountException; every other failure is rethrown wrapped. So this never returns.
 */
internal class CreateAccountErrorReturn : Func1<Throwable, Account> {
    override fun call(throwable: Throwable): Account {
        if (throwable.isClientError()) {
            val error = GsonUtils.getGson().fromJson((throwable as RequestOnSubscribe.HttpErrorThrowable).body(), Create_account_error::class.java)
            throw ScopeImpl.CreateAccountException(error)
        }
        throw RuntimeException(throwable)
    }
}

/**
 * HTTP errors are classified by their body (invalid token, not implemented, ...); any other
 * failure becomes the shared unknown-error response.
 */
internal class ActivateAccountErrorReturn : Func1<Throwable, AccountActivationResponse> {
    override fun call(throwable: Throwable): AccountActivationResponse =
        if (throwable is RequestOnSubscribe.HttpErrorThrowable) AccountActivationResponse.fromHttpError(throwable)
        else AccountActivationResponse.INSTANCE_UNKNOWN
}

/**
 * A client error body carries the checkout with its errors and is thrown as
 * FinalizeCheckoutException; every other failure is rethrown wrapped.
 */
internal class FinalizeCheckoutErrorReturn : Func1<Throwable, Finalized_checkout> {
    override fun call(throwable: Throwable): Finalized_checkout {
        if (throwable.isClientError()) {
            val checkout = GsonUtils.getGson().fromJson((throwable as RequestOnSubscribe.HttpErrorThrowable).body(), Checkout::class.java)
            throw ScopeImpl.FinalizeCheckoutException(checkout)
        }
        throw RuntimeException(throwable)
    }
}

private fun Throwable.isClientError() = RequestOnSubscribe.HttpErrorThrowable.responseCode(this) in 400..499
