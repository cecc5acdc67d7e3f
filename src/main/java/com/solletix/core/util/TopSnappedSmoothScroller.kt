package com.solletix.core.util

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import java.lang.ref.WeakReference

class TopSnappedSmoothScroller : LinearSmoothScroller {
    /**
     * Held weakly so the scroller does not keep the layout manager alive; once it is collected, no
     * scroll vector is returned.
     */
    private val layout: WeakReference<LinearLayoutManager>
    /**
     * Constructor that uses the passed layout manager for computing scroll vectors.
     * @param context
     * @param layout The layout manager that you use for your RecyclerView.
     */
    constructor(context: Context, layout: LinearLayoutManager) : super(context) {
        this.layout = WeakReference(layout)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        val weakReferenceLayout = this.layout.get()
        return weakReferenceLayout?.computeScrollVectorForPosition(targetPosition)
    }

    override fun getVerticalSnapPreference(): Int {
        // Aligns the target item's top edge with the top of the list.
        return LinearSmoothScroller.SNAP_TO_START
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel; at 480 dpi this is 0.25 ms, so 1000 px takes 250 ms.
        return 120f / displayMetrics.densityDpi
    }
}
