package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.color
import com.solletix.core.library.components.divider
import com.solletix.core.library.components.shimmer
import com.solletix.core.library.components.stack

/**
 * The item rows of the order detail's loading skeleton: a shimmering title bar, a divider and two
 * shimmering rows of text lines, each after an image-sized block when thumbnails are shown.
 */
internal fun ContainerComponentCollector.ItemsSection(shouldShowThumbnails: Boolean) {
    shimmer(layout = ComponentLayout(-1, -2, Gravity.START, margins = intArrayOf(0, 20, 0, 0)), children = LoadingTitleLambda)
    divider(layout = ComponentLayout(-1, 1, Gravity.CENTER, margins = intArrayOf(0, 18, 0, 0)))
    repeat(2) {
        shimmer(layout = ComponentLayout(-1, -2, Gravity.START)) {
            stack(orientation = LinearLayout.HORIZONTAL, gravity = Gravity.START,
                layout = ComponentLayout(-2, -2, Gravity.START, margins = intArrayOf(0, 16, 0, 8))) {
                if (shouldShowThumbnails) {
                    color(layout = ComponentLayout(OrderHistoryDetailComponent.detailsImageDrawableWidth,
                        OrderHistoryDetailComponent.detailsImageDrawableHeight, Gravity.START, margins = intArrayOf(0, 0, 13, 8)))
                }
                stack(gravity = Gravity.START, children = LoadingTextLinesLambda)
            }
        }
    }
}
