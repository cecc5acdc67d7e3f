package com.solletix.core.views.util

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import rx.Observable

/**
 * Util class used to centralize the business logic of handling user interaction on the bottom
 * navigation, regardless of the viewtype.
 */
class BottomNavigationUtils {
    companion object {

        fun handleReset(recyclerView: RecyclerView): rx.Observable<Boolean> {
            // Summing both offsets covers vertical and horizontal lists; the sum is zero only when
            // neither axis has scrolled.
            val currentScroll = recyclerView.computeHorizontalScrollOffset() + recyclerView.computeVerticalScrollOffset()
            // no need to animate by scrolling to the top if we are at the top
            if (currentScroll > 0) {
                recyclerView.smoothScrollToPosition(0)
                // True means a scroll back to the start was begun; false means the list was
                // already there.
                return rx.Observable.just(true)
            } else {
                return rx.Observable.just(false)
            }
        }

        /**
         * Replaces only the bottom padding of the view, keeping the other paddings.
         *
         * @param bottomPixels the new bottom padding in pixels
         */
        fun setPaddingBottom(view: View?, bottomPixels: Int) =
            view?.setPadding(
                view.paddingLeft, view.paddingTop, view.paddingRight, bottomPixels
            )
    }
}
