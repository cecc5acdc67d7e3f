/*
 * Wraps an existing WebViewClient so that WebView page events reach every content-extension
 * behavior. Page start, finish and error callbacks go to each behavior in collection order, and
 * the favicon is not passed on.
 */
package com.solletix.core.library.contentextensions

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solletix.core.library.webview.WebViewClientWrapper

class ContentExtensionsWebViewClient(
    client: WebViewClient,
    private val behaviors: Collection<ContentExtensionBehavior>
) : WebViewClientWrapper(client) {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        for (behavior in behaviors) {
            behavior.onPageStarted(view, url)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        for (behavior in behaviors) {
            behavior.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // The first behavior that returns true wins and later behaviors are not asked. With no
        // behaviors, or when all return false, the result is false and the WebView loads the URL
        // itself.
        var overrides = false

        for (behavior in behaviors) {
            if (!overrides) {
                overrides = behavior.shouldOverrideUrlLoading(view, url)
            }
        }

        return overrides
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
        for (behavior in behaviors) {
            behavior.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
