/*
 * Provides a shimmering placeholder shown while product content loads. Each instance is inflated
 * from a layout and given one shared animation configuration.
 */
package com.solletix.core.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.solletix.core.R

class ProductSkeletonView: ShimmerFrameLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object {
        // Shared by every instance: a full-opacity highlight twice the view's width, with no tilt,
        // sweeping every 2000 ms and starting on its own.
        val DEFAULT_SHIMMER: Shimmer = Shimmer.ColorHighlightBuilder()
                .setBaseColor(Color.parseColor("#EFEFEF"))
                .setHighlightColor(Color.WHITE)
                .setBaseAlpha(1f)
                .setHighlightAlpha(1f)
                .setWidthRatio(2f)
                .setTilt(0f)
                .setDuration(2000)
                .setAutoStart(true)
                .build()

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ProductSkeletonView {
            return (inflater.inflate(R.layout.product_skeleton_view, parent, false) as ProductSkeletonView).apply {
                // The shimmer is applied in code, so every instance built through this factory
                // gets the same settings.
                setShimmer(DEFAULT_SHIMMER)
            }
        }
    }
}
