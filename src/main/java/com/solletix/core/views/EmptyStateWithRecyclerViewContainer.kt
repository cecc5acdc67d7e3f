/*
 * Measures a vertical empty-state layout so the no-results block takes the height left over by the
 * recently viewed list below it. Each onMeasure pass rewrites the margins of three children found
 * by id and sets the no-results height, then LinearLayout measures as usual.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.solletix.core.R
import com.solletix.core.views.util.ViewUtils

class EmptyStateWithRecyclerViewContainer @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Margins in pixels, fixed at construction. The height arithmetic in onMeasure subtracts these
   * same values, so changing one changes both the margin and the height.
   */
  private val noResultsMargin = ViewUtils.dpToPx(32f)
  private val dividerViewMargin = ViewUtils.dpToPx(16f)
  private val recentlyViewedMargin = ViewUtils.dpToPx(56f)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val availableHeight = MeasureSpec.getSize(heightMeasureSpec)
    // With no height to share out, the children are left as they are.
    if (availableHeight == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }

    var noResultsContainerView: View? = null
    var dividerView: View? = null
    var recentlyViewedContainer: View? = null
    try {

      noResultsContainerView = findViewById(R.id.recently_viewed_empty_state_container)
      dividerView = findViewById(R.id.divider_view)
      recentlyViewedContainer = findViewById(R.id.recently_viewed_container)
    } catch (e: Exception) {
      Log.d(
        "EmptyStateRecyclerView",
        "Cannot layout properly, because of missing children, please check state_search_no_result_recently_viewed.xml",
        e
      )
    }
    // If any of the three children is missing, the layout falls back to the default LinearLayout
    // measure with no adjustment.
    if (noResultsContainerView == null || dividerView == null || recentlyViewedContainer == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      return
    }
    val emptyStateParams = noResultsContainerView.layoutParams as ViewGroup.MarginLayoutParams

    emptyStateParams.setMargins(0, noResultsMargin, 0, noResultsMargin)
    val dividerParams = dividerView.layoutParams as ViewGroup.MarginLayoutParams

    dividerParams.setMargins(
      dividerViewMargin, 0, dividerViewMargin, dividerViewMargin
    )
    val viewedViewParams = recentlyViewedContainer.layoutParams as ViewGroup.MarginLayoutParams
    viewedViewParams.setMargins(0, 0, 0, recentlyViewedMargin)

    // The recently viewed height is read before super.onMeasure remeasures it, so it comes from
    // the previous pass. Example: 1000 available, margins of 100, 50 and 25, and a list of 300
    // give 1000-100-300-100-25 = 475. The floor (1000-100)/3 = 300 is smaller, so 475 is used.
    val neededHeight =
      availableHeight - recentlyViewedMargin - recentlyViewedContainer.measuredHeight - noResultsMargin * 2 - dividerViewMargin

    //make the visual blank space a third of the remaining height, if the title needs more then allow it
    val neededHeightMin = (availableHeight - recentlyViewedMargin) / 3
    noResultsContainerView.layoutParams.height =
      if (neededHeight > neededHeightMin) neededHeight else neededHeightMin

    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }


}
