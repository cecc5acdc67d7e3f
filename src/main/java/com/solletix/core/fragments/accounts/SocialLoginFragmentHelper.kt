/*
 * Opens a social-login URL from a SocialLoginViewModel result in a Custom Tab, picking which
 * installed app should show it. The app's own package is removed from the handlers of the URL; if
 * none remain, the handlers of a generic web URL are used instead. Zero, one or several candidates
 * then lead to a plain launch, a launch pinned to one package, or a chooser. Any exception is sent
 * to the crash reporter instead of being thrown.
 */
package com.solletix.core.fragments.accounts

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.accounts.SocialLoginViewModel

/**
 * Receives every failure caught in handleLoginUrl as a non-fatal report.
 */
class SocialLoginFragmentHelper(val crashReporter: CrashReporter) {

    /** Querying the system whether to open the given url with one of the
     * available Custom Tabs or use the Intent chooser.
     */
    fun handleLoginUrl(
        context: Context,
        urlResult: SocialLoginViewModel.UrlResult
    ) {
        // Built before the try so the catch block can describe the intent in its report.
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        try {
            // Only SuccessUrlResult is handled; any other result returns without doing anything.
            when (urlResult) {
                is SocialLoginViewModel.SuccessUrlResult
                -> {
                    customTabsIntent.intent.data = Uri.parse(
                        urlResult
                            .url
                    )
                    // Our own app is filtered out of the handlers found for the url
                    val loginUrlActivities =
                        context.packageManager.queryIntentActivities(
                            customTabsIntent.intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    // A local extension, used on both the URL's handlers and the fallback
                    // handlers.
                    fun List<ResolveInfo>.filterOut(packageName: String) =
                        this.filter { it.activityInfo.packageName != packageName }

                    // For example, if only this app claims the URL, the filtered list is empty and
                    // takeIf yields null, so the run block supplies the browsers instead.
                    val customTabActivities = loginUrlActivities.filterOut(context.packageName)
                        .takeIf { it.isNotEmpty() }
                        ?: run {
                            // Fall back to the browsers that handle a generic web url
                            val webUrlCustomTabsIntent = CustomTabsIntent.Builder().build()
                            webUrlCustomTabsIntent.intent.data = Uri.parse("http://www.example.org")
                            val customTabsActivities = context.packageManager
                                .queryIntentActivities(
                                    webUrlCustomTabsIntent.intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )
                            customTabsActivities.filterOut(context.packageName)
                        }
                    when {
                        // no browser at all -> fallback
                        customTabActivities.isEmpty() -> context
                            .startActivity(customTabsIntent.intent,
                                customTabsIntent.startAnimationBundle)

                        // single browser -> customTab
                        customTabActivities.size == 1 -> {
                            // Pinning the package makes the Custom Tab open in that single app
                            // without a disambiguation prompt.
                            val firstResolveInfo = customTabActivities.first()
                            customTabsIntent.intent.setPackage(
                                firstResolveInfo
                                    .activityInfo.packageName
                            )
                            // With no package set in the empty case, Android resolves the intent
                            // itself; if nothing matches, ActivityNotFoundException is caught
                            // below.
                            context.startActivity(customTabsIntent.intent,
                                customTabsIntent.startAnimationBundle)
                        }

                        // several browsers -> intent chooser
                        else -> {
                            // Each copy is pinned to one candidate package, so the chooser lists
                            // apps rather than resolving the URL again.
                            val intentList = customTabActivities.map {
                                Intent(customTabsIntent.intent)
                                    .setPackage(
                                        it.activityInfo.packageName
                                    )
                            }
                            // With candidates A, B and C, the chooser's target is C's intent and A
                            // and B go in as initial intents, so each app appears once.
                            val chooser = Intent.createChooser(intentList.last(), null)
                                .putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                    intentList.dropLast(1).toTypedArray())
                            context.startActivity(chooser, customTabsIntent.startAnimationBundle)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The report names the activity the intent resolves to and its extras, with the
            // original exception as cause.
            crashReporter.reportNonFatal(RuntimeException("Tried to use " +
                                    "${customTabsIntent.intent.resolveActivity(context.packageManager)}" +
                                    " for social login. Intent extras: ${customTabsIntent.intent.extras}", e))
        }
    }
}
