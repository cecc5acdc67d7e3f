package com.solletix.core.library.checkout

/**
 * The answer of checkout/external: the page to open and the Set-Cookie strings to set for it.
 */
data class ExternalCheckoutHandoff(
    @JvmField val url: String,
    @JvmField val cookies: List<String>
)
