/*
 * Provides a per-install request signature and an OkHttp interceptor that attaches it. The
 * signature is built once from a random UUID and an HMAC over it, then kept in Preferences, so the
 * same value is sent on every later request and after restarts. The interceptor asks for the
 * signature on each matching request, which reads it back from Preferences each time.
 */
package com.solletix.core.library.util

import com.solletix.core.library.preferences.Preferences
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class RequestSigner @Inject constructor (
    val preferences: Preferences,
    @Named("random") val uuidProvider: Callable<UUID>
) {
    companion object {
        /**
         * These four values are fixed when the class loads and are shared by every instance.
         */
        val HEADER_NAME = QrdlWPgAD4V0cSHcjTWvCQ.INSTANCE.wsM03n0ifeFVaSF1kvquZw(byteArrayOf())
        val PREFERENCE_KEY = QrdlWPgAD4V0cSHcjTWvCQ.INSTANCE.wsM03n0ifeFVaSF1kvquZw(byteArrayOf())
        val SECRET_KEY = QrdlWPgAD4V0cSHcjTWvCQ.INSTANCE.wsM03n0ifeFVaSF1kvquZw(byteArrayOf())
        val ALGORITHM = QrdlWPgAD4V0cSHcjTWvCQ.INSTANCE.wsM03n0ifeFVaSF1kvquZw(byteArrayOf())
    }

    // Returns the stored signature, creating and storing it on first use.
    fun getSignature(): String {
        var signature = preferences.getString(PREFERENCE_KEY)
        if (signature == null) {
            val mac = Mac.getInstance(ALGORITHM)
            mac.init(SecretKeySpec(SECRET_KEY.toByteArray(), ALGORITHM))
            val uuid = uuidProvider.call().toString()
            val digestBytes = mac.doFinal(uuid.toByteArray())
            val digest = digestBytes.joinToString("") { "%02x".format(it) }
            // Each byte becomes two lowercase hex digits, so the six-character suffix covers the
            // first three MAC bytes, and the result reads as 1-<uuid>-<six hex digits>.
            signature = "1-$uuid-${digest.substring(0, 6)}"
            preferences.putString(PREFERENCE_KEY, signature)
        }
        return signature
    }

    fun getNetworkInterceptor(apiUrl: String): Interceptor {
        // If apiUrl does not parse, host is null and no request's host matches it, so no request
        // gets the header.
        val host = HttpUrl.parse(apiUrl)?.host()
        return NetworkInterceptor(host) { getSignature() }
    }

    // Adds the signature header only to requests sent to the API host.
    private class NetworkInterceptor(private val host: String?, private val signatureProvider: () -> String) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            return if (chain.request().url().host() != host) {
                chain.proceed(chain.request())
            } else chain.proceed(
                    chain.request()
                            .newBuilder()
                            .addHeader(HEADER_NAME, signatureProvider())
                            .build()
            )
        }
    }
}
