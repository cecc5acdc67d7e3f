package com.solletix.core.library.util

import android.net.Uri

object UriUtils {
    /**
     * Remove all query parameters whose key is contained in [removeKeys] from [uri].
     * The returned builder will include all other query parameters
     */
    @JvmStatic
    fun removeQueryParameters(uri: Uri, removeKeys: Collection<String>): Uri.Builder {
        val names = uri.queryParameterNames

        return uri.buildUpon().clearQuery().also {
            for (name in names) {
                if (removeKeys.contains(name)) {
                    continue
                }
                it.appendQueryParameter(name, uri.getQueryParameter(name))
            }
        }
    }
}
