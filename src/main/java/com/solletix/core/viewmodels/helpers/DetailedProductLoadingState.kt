/*
 * Four mutable flags, all false by default, track parts of a product detail screen, and
 * isFullyLoaded() returns true only once every one of them is set.
 */
package com.solletix.core.viewmodels.helpers

data class DetailedProductLoadingState(
        var buyButtonLoaded: Boolean = false,
        var productInfoLoaded: Boolean = false,
        var configurationsLoaded: Boolean = false,
        var firstImageInGalleryLoaded: Boolean = false
) {
    fun isFullyLoaded(): Boolean {
        return buyButtonLoaded && configurationsLoaded && productInfoLoaded && firstImageInGalleryLoaded
    }
}
