/*
 * Two mutable flags; isFullyLoaded is true only when info and image are both loaded.
 */
package com.solletix.core.viewmodels.helpers

data class CatalogProductLoadingState(
        var productInfoLoaded: Boolean =false,
        var imageLoaded: Boolean = false
) {
    val isFullyLoaded: Boolean
        get() = productInfoLoaded && imageLoaded
}
