/*
 * Pairs a product index range with a look index and hotspot index.
 */
package com.solletix.core.viewmodels.lookbooks

data class PageInfo (
    val productRange: IntRange,

    val lookIndex: Int,

    val hotspotIndex: Int
)
