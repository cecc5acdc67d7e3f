/*
 * Makes RecyclerView prefetch one extra item: besides the standard adjacent positions, it also
 * queues the item just before the first visible one.
 */
package com.solletix.core.views.lookbooks

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.ui.LinearLayoutManager

class LookDetailLookLayoutManager(context: Context) : LinearLayoutManager(context) {

    // Also prefetches the item before the first visible one
    override fun collectAdjacentPrefetchPositions(dx: Int, dy: Int, state: RecyclerView.State?, layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry?) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)

        state ?: return

        val firstItem = findFirstVisibleItemPosition()
        // Nothing extra is queued when state is null, when no item is visible, or when the first
        // visible item is position 0, which has no predecessor; if the first visible item is 5,
        // position 4 is queued.
        val normalizedFirstItem = if (firstItem != RecyclerView.NO_POSITION && firstItem > 0) {
            firstItem - 1
        } else {
            return
        }

        // A distance of 0 ranks this position as the nearest prefetch work.
        layoutPrefetchRegistry?.addPosition(normalizedFirstItem, 0)
    }
}
