/*
 * Classifies URIs seen during payment by matching them against configured host and path patterns.
 * Pattern.matches builds a predicate for one URI, which is tested against each pattern list with
 * any.
 */
package com.solletix.core.library.checkout.configuration

import android.net.Uri

data class CheckoutConfiguration(
    private val paymentUrlPatterns: PaymentUrlPatterns,
    val securityIcons: List<String>,
    val termsUrl: String?
) {

    /**
     * Success is checked before failure, so a URI matching both lists yields true. Null means
     * neither list matched, and empty lists always give null.
     */
    fun paymentOutcome(uri: Uri): Boolean? {
        val matches = Pattern.matches(uri)
        return when {
            paymentUrlPatterns.success.any(matches) -> true
            paymentUrlPatterns.failure.any(matches) -> false
            else -> null
        }
    }

    fun requestIndicatesDissmissal(uri: Uri): Boolean {
        val matches = Pattern.matches(uri)
        return paymentUrlPatterns.dismissal.any(matches)
    }

    data class PaymentUrlPatterns(
        val success: List<Pattern>,
        val failure: List<Pattern>,
        val dismissal: List<Pattern>
    )

    data class Pattern private constructor(
        private val host: String,
        private val path: Regex
    ) {
        /**
         * Every Pattern is built through this constructor, so each path regex ignores case.
         */
        constructor(host: String, path: String) : this(host, Regex(path, RegexOption.IGNORE_CASE))

        companion object {
            // Host is a case-insensitive substring test, and the path needs only a partial regex
            // match. For host "pay" and path "/done", a host "secure.PAY.test" with path
            // "/checkout/DONE/1" matches. A null host or path never matches.
            fun matches(uri: Uri): (Pattern) -> Boolean = { pattern ->
                uri.host?.contains(pattern.host, ignoreCase = true) == true &&
                        uri.path?.contains(pattern.path) == true
            }
        }
    }
}
