/*
 * Chooses an Intent for opening a URL. If exactly one non-browser app handles the URI, the intent
 * targets that app directly. Otherwise it builds a Custom Tabs intent bound to the only installed
 * Custom Tabs browser, or with no package when there is not exactly one. The activity names that
 * handle a plain https URL are cached in installedBrowsers on first use and reused by later calls
 * on the same instance. intentForOpeningUrlWithoutPackage skips all of this.
 */
package com.solletix.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class ExternalUrlHelper(val context: Context) {

    /**
     * Null until the first lookup and never refreshed, so apps installed later go unseen by this
     * instance.
     */
    private var installedBrowsers: List<String>? = null

    fun intentForOpeningUrl(url: Uri): Intent {

        val packageName = externalAppRegisteredForUri(url)
        if (packageName != null) {
            // The data given here is replaced by url below, so only the action and package take
            // effect.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
            intent.`package` = packageName
            intent.data = url
            return intent
        }

        // A null result leaves the package unset, so the system picks the handler.
        val browserPackageName = defaultBrowserPackage()
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        val intent = customTabsIntent.intent
        intent.`package` = browserPackageName
        intent.data = url
        return intent
    }

    private fun defaultBrowserPackage(): String? {
        val pm: PackageManager = context.packageManager
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
        // Use MATCH_DEFAULT_ONLY so we get the activity filtering on CATEGORY_DEFAULT + CATEGORY_BROWSABLE
        val defaultHandler =
            pm.resolveActivity(urlIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val browsers = pm.queryIntentActivities(urlIntent, 0)
        val allBrowserPackages: MutableList<String> = ArrayList()
        for (browser in browsers) {
            // Verify the package behaves like a Custom Tabs browser
            val customTabsIntent = Intent()
            customTabsIntent.action = "android.support.customtabs.action.CustomTabsService"
            customTabsIntent.setPackage(browser.activityInfo.packageName)
            // A non-null result means the package exports a Custom Tabs service.
            val resolvedService: ResolveInfo? = pm.resolveService(customTabsIntent, 0)
            if (resolvedService != null) {
                allBrowserPackages.add(browser.activityInfo.packageName)
            }
        }
        // The Custom Tabs browser is only used when exactly one is installed. With
        // none or several, this returns null.
        return if (allBrowserPackages.size == 1)
            allBrowserPackages[0]
        else
            null
    }

    private fun externalAppRegisteredForUri(uri: Uri): String? {
        val pm = context.packageManager
        val webHandler = Intent(Intent.ACTION_VIEW, uri)
        // These are activity class names, so the filter below compares activityInfo.name, not
        // package names.
        val handlers = initializeWebHandlerMapIfNeeded(context)
        val apps = pm.queryIntentActivities(webHandler, PackageManager.MATCH_DEFAULT_ONLY)
        // Skip this app itself and plain web browsers
        val appHandlers = apps.filter { it ->
            return@filter !(context.packageName == it.activityInfo.packageName ||
                        handlers.contains(it.activityInfo.name))
        }
            .map {
                return@map it.activityInfo?.packageName
            }
            .filterNotNull()

        // Two or more matching apps give null, and the caller then takes the browser path.
        return if(appHandlers.count() == 1) {
            appHandlers[0]
        } else {
            null
        }
    }


    private fun initializeWebHandlerMapIfNeeded(context: Context): List<String> {
        installedBrowsers?.let {
            return it
        }

        // Activity names of all handlers for a web URL, cached after the first lookup
        val installedBrowsers = context.packageManager.queryIntentActivities(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://example.com")
            ), 0
        )
            .map {
                return@map it.activityInfo.name
            }

        // this is needed because the local val shadows the property.
        this.installedBrowsers = installedBrowsers

        return installedBrowsers
    }



    /**
     * Sets no package and no Custom Tabs options.
     */
    fun intentForOpeningUrlWithoutPackage(url: Uri): Intent {
        return Intent(Intent.ACTION_VIEW, url).apply {
            data = url
        }
    }
}
