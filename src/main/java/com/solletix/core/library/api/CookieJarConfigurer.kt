/*
 * Installs a new SessionCookieJar on every OkHttpClient builder passed to it.
 */
package com.solletix.core.library.api

import okhttp3.OkHttpClient
import rx.functions.Action1

internal object CookieJarConfigurer : Action1<OkHttpClient.Builder> {
    override fun call(builder: OkHttpClient.Builder) {
        builder.cookieJar(SessionCookieJar())
    }
}
