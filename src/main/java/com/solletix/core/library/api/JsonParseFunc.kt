/*
 * Parses an OkHttp response body, read as a character stream, into a Gson JSON tree for reactive
 * request chains.
 */
package com.solletix.core.library.api

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.solletix.core.library.reactive.helpers.ThrowingFunc1
import okhttp3.Response

internal object JsonParseFunc : ThrowingFunc1<Response, JsonElement> {
    override fun call(response: Response): JsonElement? {
        return JsonParser().parse(
                response.body()?.charStream()
        )
    }
}
