/*
 * Defines hooks that a WebView client can call around page loading: deciding whether to override a
 * URL, page start and finish, load errors, and wrapping HTML before it is shown. Each nested class
 * overrides only the hooks it needs and inherits the interface's no-op or pass-through defaults
 * for the rest. Several behaviors report events by pushing into a PublishSubject they are given,
 * and subscribers act on them. The deeplink-aware behaviors share the companion's
 * getDeeplinkRequest, which turns only certain deeplink kinds into navigation requests.
 */
package com.solletix.core.library.contentextensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView

import com.solletix.core.library.deeplinks.DeeplinkUri
import com.solletix.core.library.theming.ThemingEngine
import com.solletix.core.library.theming.subjects.CssThemingSubject
import com.solletix.core.viewmodels.InAppBrowserViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.views.util.WebViewUtils

import rx.Observable
import rx.subjects.PublishSubject

interface ContentExtensionBehavior {
    /**
     * The default returns false, so the WebView loads the URL itself.
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }

    fun onPageStarted(view: WebView, url: String) {}

    fun onPageFinished(view: WebView, url: String) {}

    fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {}

    /**
     * The default passes the HTML through unchanged.
     */
    fun newHTML(body: String): String {
        return body
    }

    class NetworkUrlInterceptingBehavior : ContentExtensionBehavior {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Non-network URLs, such as mailto: or tel:, are handed to another app through
            // ACTION_VIEW, and returning true stops the WebView from loading them.
            if (!URLUtil.isNetworkUrl(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this scheme; the link is consumed without loading.
                }
                return true
            }
            return false
        }
    }

    /**
     * errorCode holds the last reported error, and startedAfterError marks a load that began after
     * an error. For example, an error sets errorCode, and the next onPageStarted sets the flag and
     * resets the code. If that load fails too, onPageFinished returns early. If it finishes
     * cleanly, the whole back history is cleared and the flag is reset.
     */
    class ClearHistoryOnErrorBehavior(val subject: PublishSubject<Int>) : ContentExtensionBehavior {
        private var startedAfterError = false
        private var errorCode = NO_ERROR

        override fun onPageStarted(view: WebView, url: String) {
            if (errorCode != NO_ERROR) {
                startedAfterError = true
                errorCode = NO_ERROR
            }
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
            this.errorCode = errorCode
            subject.onNext(errorCode)
        }

        override fun onPageFinished(view: WebView, url: String) {
            if (startedAfterError && errorCode != NO_ERROR) {
                return
            }
            if (startedAfterError) {
                view.clearHistory()
                startedAfterError = false
            }
        }

        companion object {
            /**
             * This value is the sentinel for "no error", so an error reported with exactly this
             * code would be treated as no error.
             */
            const val NO_ERROR = Integer.MIN_VALUE
        }
    }

    class DeeplinkInterceptingBehavior(val subject: PublishSubject<Observable<NavigationRequest>>) : ContentExtensionBehavior {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Any deeplink that parses is consumed by returning true. This holds even when
            // getDeeplinkRequest returns null for a kind outside its list, so such a link is
            // neither loaded nor navigated.
            val deeplink = DeeplinkUri.parse(Uri.parse(url))
            if (deeplink != null) {
                val request = getDeeplinkRequest(url)
                if (request != null) {
                    subject.onNext(request)
                }
                return true
            }
            return false
        }
    }

    class InAppBrowserLinkInterceptingBehavior(val subject: PublishSubject<Observable<NavigationRequest>>) : ContentExtensionBehavior {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val deeplink = getDeeplinkRequest(url)

            // Supported deeplinks are not handled here. Returning false leaves them to the WebView
            // or to other behaviors.
            if (deeplink != null) {
                return false
            } else if (view.originalUrl == null) {
                return false
            }

            val uri = Uri.parse(url)
            // The scheme is compared in lower case, so "HTTPS" links also open the in-app browser,
            // and other schemes fall through to the WebView.
            if (uri.scheme?.toLowerCase() == "http" || uri.scheme?.toLowerCase() == "https") {
                val request = InAppBrowserViewModel.Settings.defaultSettings(url)
                subject.onNext(Observable.just(InAppBrowserRequest(request)))
                return true
            } else {
                return false
            }
        }
    }

    class DeeplinkReplacingBehavior : ContentExtensionBehavior {
        override fun onPageFinished(view: WebView, url: String) {
            // After each page finishes, this rewrites the href of every anchor that has a
            // data-hs-link attribute to that attribute's value. The script's result is ignored
            // because the callback is null.
            view.evaluateJavascript(UPDATE_ANCHORS_SCRIPT, null)
        }

        companion object {
            /**
             * The class holds no state, so one lazily created instance can be shared.
             */
            val INSTANCE: DeeplinkReplacingBehavior by lazy { DeeplinkReplacingBehavior() }
            // language=JavaScript
            const val UPDATE_ANCHORS_SCRIPT = "(function() {\n    var links = document.getElementsByTagName(\"a\")\n    for (var i = 0; i < links.length; i++) {\n        var link = links[i]\n        var hsLink = link.getAttribute(\"data-hs-link\")\n        var href = link.getAttribute(\"href\")\n        if (hsLink != null){\n            console.log(href)\n            link.href = hsLink\n        }\n    }\n})()"
        }
    }

    class DescriptionItemTemplateBehavior(val context: Context, val cssFactory: CssThemingSubject.Factory, val themingEngine: ThemingEngine, val subjects: List<CssThemingSubject>) : ContentExtensionBehavior {
        override fun newHTML(body: String): String {
            // %% escapes a literal percent sign for format. The first %s receives the theme CSS
            // and the second receives the body inside div#content.
            return "<html><head><style>* { max-width: 100%% !important; }body { margin: 0px; }h1, h2, h3, h4 { font-weight: normal; }%s</style></head><body>\n<div id=\"content\">%s\n</div></body>\n</html>".format(cssString, body)
        }

        /**
         * The CSS is built on the first newHTML call and reused by this instance after that, so
         * later theme changes are not picked up.
         */
        private val cssString by lazy {
            WebViewUtils.buildCssString(context, cssFactory, themingEngine, subjects)
        }
    }

    class LoadingStartedNotifyingBehavior(val subject: PublishSubject<Any>) : ContentExtensionBehavior {
        override fun onPageStarted(view: WebView, url: String) {
            // null is emitted only as a signal and carries no data.
            subject.onNext(null)
            super.onPageStarted(view, url)
        }
    }

    class LoadingFinishedNotifyingBehavior(val subject: PublishSubject<Any>) : ContentExtensionBehavior {
        override fun onPageFinished(view: WebView, url: String) {
            subject.onNext(null)
        }
    }

    companion object {
        fun getDeeplinkRequest(url: String): Observable<NavigationRequest>? {
            val deeplink = DeeplinkUri.parse(Uri.parse(url))
            // Only the listed kinds produce a request. Other parsed deeplinks and URLs that don't
            // parse return null.
            if (deeplink != null && (deeplink is DeeplinkUri.Home
                            || deeplink is DeeplinkUri.Category
                            || deeplink is DeeplinkUri.ProductInCategory
                            || deeplink is DeeplinkUri.Product
                            || deeplink is DeeplinkUri.ContentExtension
                            || deeplink is DeeplinkUri.AccountCreation
                            || deeplink is DeeplinkUri.Search
                            || deeplink is DeeplinkUri.ProductList
                            || deeplink is DeeplinkUri.Lookbook)) {
                return deeplink.navigationRequest
            } else {
                return null
            }
        }
    }
}
