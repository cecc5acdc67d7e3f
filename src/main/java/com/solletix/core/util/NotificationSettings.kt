/*
 * Sends the user to the system screen for this app's notification settings, passing the package
 * name in the extra that screen reads.
 */
package com.solletix.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's notification settings for this app.
 */
fun startNotificationSettingsIntent(context: Context) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    // Starting an activity from a context that is not an activity needs a new task, otherwise
    // startActivity throws.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
