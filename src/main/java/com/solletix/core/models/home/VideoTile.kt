/*
 * Video home tile that keeps one URL per format key and a placeholder image, passing the rest to
 * Tile as VIDEO.
 */
package com.solletix.core.models.home

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class VideoTile(val id: String?,
                resource: LinkedResource?,
                private val videoUrls: Map<Long, String>,
                val placeholderUrl: String,
                var accessibilityText: String?) : Tile(Tile.VIDEO, id, resource, accessibilityText) {

    /**
     * Exact map lookup; returns null when no URL exists for that format.
     */
    fun getVideoUrl(@Format format: Long): String? {
        return videoUrls[format]
    }

    companion object {
        const val MP4_360 = 4_360L
        const val MP4_480 = 4_480L
        const val MP4_720 = 4_720L

        /**
         * Source-only, so any Long still compiles.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Format
    }
}
