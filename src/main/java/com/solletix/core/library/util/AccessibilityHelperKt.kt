/*
 * Has the view ask accessibility services to speak the given text.
 */
@file:JvmName("AccessibilityHelperKt")
package com.solletix.core.library.util

import android.view.View

fun View.readOutText(text: String) {
    announceForAccessibility(text)
}
