/*
 * Classifies web checkout URLs against four configured pattern lists: whether to open an in-app
 * browser, whether the checkout was dismissed, whether a payment URL is blacklisted, and whether a
 * payment ended and how. Each question runs the shared match helper, which returns the first entry
 * in list order whose host and path both match, or null.
 */
package com.solletix.core.library.checkout.configuration;

import android.net.Uri;

import java.util.List;

import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

public class WebCheckoutConfiguration {

    private final List<Pattern> inAppBrowserTriggerPatterns;
    private final List<Pattern> blacklistedPaymentPatterns;
    private final List<Pattern> checkoutDismissalPatterns;
    private final List<PaymentFinish> paymentFinishPatterns;


    public WebCheckoutConfiguration(List<Pattern> inAppBrowserTriggerPatterns,
                                    List<Pattern> blacklistedPaymentPatterns,
                                    List<Pattern> checkoutDismissalPatterns,
                                    List<PaymentFinish> paymentFinishPatterns)
    {
        this.inAppBrowserTriggerPatterns = inAppBrowserTriggerPatterns;
        this.blacklistedPaymentPatterns = blacklistedPaymentPatterns;
        this.checkoutDismissalPatterns = checkoutDismissalPatterns;
        this.paymentFinishPatterns = paymentFinishPatterns;
    }

    public boolean requestShouldOpenInAppBrowser(Uri url) {
        return match(url, inAppBrowserTriggerPatterns, UtilityFunctions.identity()) != null;
    }

    public boolean requestIndicatesCheckoutDismissal(Uri url) {
        return match(url, checkoutDismissalPatterns, UtilityFunctions.identity()) != null;
    }

    public boolean paymentRequestIsBlacklisted(Uri paymentUrl) {
        return match(paymentUrl, blacklistedPaymentPatterns, UtilityFunctions.identity()) != null;
    }

    /**
     * Three-way result: null when no finish pattern matches, otherwise the success flag of the
     * first matching entry, so callers must check for null before unboxing.
     */
    public Boolean requestIndicatesSuccessfulEndOfPayment(Uri url) {
        PaymentFinish result = match(url, paymentFinishPatterns, c -> c.pattern);
        if (result != null) {
            return result.success;
        }
        return null;
    }

    private <O> O match(final Uri url, final List<O> patterns, final Func1<O, Pattern> patternGetter) {
        // URLs without a host or a path, such as opaque URIs, match nothing; this also keeps
        // Pattern.matches from being given a null host or path.
        if (url.getHost() == null || url.getPath() == null) {
            return null;
        }

        for (final O pattern : patterns) {
            if (patternGetter.call(pattern).matches(url)) {
                return pattern;
            }
        }
        return null;
    }

    public static class Pattern {
        public final String host;
        public final String path;

        public Pattern(String host, String path) {
            this.host = "(www.)?" + host;
            this.path = ".*" + path + ".*";
        }

        public boolean matches(Uri url) {
            return url.getHost().matches(this.host) &&
                    url.getPath().matches(this.path);
        }
    }

    public static class PaymentFinish {
        public final Pattern pattern;
        public final boolean success;

        public PaymentFinish(Pattern pattern, boolean success) {
            this.pattern = pattern;
            this.success = success;
        }
    }
}
