/*
 * Error mapper for account patch requests that always throws: a 4xx HTTP error body becomes an
 * Account inside PatchAccountException, and anything else is wrapped in RuntimeException.
 */
package com.solletix.core.library.api

import com.solletix.core.jsonmodels.Account
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe
import com.solletix.core.library.util.GsonUtils
import java.io.IOException
import rx.functions.Func1

internal object PatchAccountErrorFunc : Func1<Throwable, Nothing> {
    override fun call(throwable: Throwable): Nothing {
        // Only codes 400 to 499 qualify; for example 422 is parsed, while 500 takes the generic
        // wrap.
        if (throwable is RequestOnSubscribe.HttpErrorThrowable && throwable.code() >= 400
                && throwable.code() < 500) {
            try {
                val account = GsonUtils.getGson().fromJson<Account>(throwable.body(), Account::class.java)
                throw ScopeImpl.PatchAccountException(account)
            } catch (err: IOException) {
                throw RuntimeException(err)
            }

        }

        throw RuntimeException(throwable)
    }
}
