package com.solletix.core.library.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Keeps the cookies of one client in memory. A cookie replaces an earlier one with the same name,
 * domain and path; expired cookies are dropped when the next request loads them.
 */
class SessionCookieJar : CookieJar {
    private val cookies = LinkedHashMap<String, Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { this.cookies[it.name() + ";" + it.domain() + ";" + it.path()] = it }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cookies.values.removeAll { it.expiresAt() < now }
        return cookies.values.filter { it.matches(url) }
    }
}
