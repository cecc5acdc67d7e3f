/*
 * Extracts the values of extension-added fields from a form state, keyed without CUSTOM_PREFIX.
 */
package com.solletix.core.extensions.forms

import com.solletix.core.library.forms.Form

/**
 * Keeps only keys that start with CUSTOM_PREFIX and strips it, so "__custom__age" becomes "age".
 * Returns null rather than an empty map when no custom values exist.
 */
fun Form<*>.State.rawCustom() = rawValues
        .filterKeys { it.startsWith(FormExtensionPoint.CUSTOM_PREFIX) }
        .mapKeys { it.key.substring(FormExtensionPoint.CUSTOM_PREFIX.length) }
        .ifEmpty { null }
