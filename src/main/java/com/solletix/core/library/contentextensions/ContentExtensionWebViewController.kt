/*
 * Loads HTML or URLs into a WebView and clears its back history first. HTML goes through each
 * behavior's newHTML before it is loaded.
 */
package com.solletix.core.library.contentextensions

import android.webkit.WebView

class ContentExtensionWebViewController(
    val webView: WebView,
    val behaviors: Collection<ContentExtensionBehavior>
) {

    /**
     * Passes a null base URL, and loadHtmlWithBaseURL then fixes the type to text/html in UTF-8.
     */
    fun loadHtml(data: String) {
        loadHtmlWithBaseURL(data, null)
    }

    fun loadHtmlWithBaseURL(data: String, baseUrl: String?) {
        loadDataWithBaseURL(data, baseUrl, "text/html", "UTF-8", null)
    }

    fun loadDataWithBaseURL(data: String, baseUrl: String?, mimeType: String, encoding: String, historyUrl: String?) {
        clearHistory()
        webView.loadDataWithBaseURL(baseUrl, transformHtml(data), mimeType, encoding, historyUrl)
    }

    private fun transformHtml(input: String): String {
        // Each behavior gets the previous behavior's output, so for A then B the page gets
        // B.newHTML(A.newHTML(input)). With no behaviors the input is unchanged.
        var result = input
        for (behavior in behaviors) {
            result = behavior.newHTML(result)
        }
        return result
    }

    fun loadUrl(url: String) {
        clearHistory()
        webView.loadUrl(url)
    }

    private fun clearHistory() {
        webView.clearHistory()
    }
}
