/*
 * Converts the JSON checkout configuration into a CheckoutConfiguration holding URL patterns,
 * security icons and a terms URL. parse hands the pattern block to parseUrlPatterns, which runs
 * parsePatterns once for each of the success, failure and dismissal lists. A missing list or block
 * becomes an empty list, while a missing terms URL stays null.
 */
package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Checkout_config
import com.solletix.core.jsonmodels.URL_pattern
import com.solletix.core.jsonmodels.Url_patterns
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration

class CheckoutConfigurationParser {

    companion object {
        fun parse(jsonConfig: Checkout_config): CheckoutConfiguration {
            val patterns = parseUrlPatterns(jsonConfig.url_patterns)
            // Each icon is turned into text with toString, and a null icon list gives an empty
            // list.
            val icons = jsonConfig.security_icons?.map { it.toString() } ?: emptyList()
            return CheckoutConfiguration(patterns, icons, jsonConfig.terms_url?.toString())
        }

        private fun parseUrlPatterns(url_patterns: Url_patterns?): CheckoutConfiguration.PaymentUrlPatterns {
            if (url_patterns == null) {
                // With no pattern block, all three outcome lists are empty rather than null.
                return CheckoutConfiguration.PaymentUrlPatterns(emptyList(), emptyList(), emptyList())
            } else {
                val success = parsePatterns(url_patterns.success)
                val failure = parsePatterns(url_patterns.failure)
                val dismissal = parsePatterns(url_patterns.dismissal)
                return CheckoutConfiguration.PaymentUrlPatterns(success, failure, dismissal)
            }
        }

        private fun parsePatterns(patterns: List<URL_pattern>?): List<CheckoutConfiguration.Pattern> {
            if (patterns == null) {
                return emptyList()
            } else {
                // Each JSON pattern keeps only its host and path, and the order is kept.
                return patterns.map { CheckoutConfiguration.Pattern(it.host, it.path) }
            }
        }
    }
}
