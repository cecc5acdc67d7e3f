package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.solletix.core.R
import com.solletix.core.fragments.ProductListFragment

/**
 * Wraps the product list and a recommendations list, and decides which of them gets each touch
 * gesture.
 */
class ProductListView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    @BindView(R.id.product_list_view)
    lateinit var productRecyclerView: RecyclerView

    var recommendationsListView: CategoryRecommendationsListView? = null
    var motionDownY = 0f
    var lastScrollByY = 0f

    override fun onFinishInflate() {
        super.onFinishInflate()

        ButterKnife.bind(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false

        // Looked up by id on every touch rather than cached, so the recommendations list may
        // appear or disappear between gestures. Without it, nothing is intercepted.
        recommendationsListView = findViewById(ProductListFragment.RECOMMENDATIONS_LIST_VIEW_ID)

        if (recommendationsListView == null) return false

        // Always let the product list decide on ACTION_DOWN
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // DOWN is always forwarded so the product list records where the gesture started. Its
            // later MOVE handling depends on that starting point.
            return productRecyclerView.onInterceptTouchEvent(ev)
        } else if (recommendationsListView!!.recommendedListView.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // Don't intercept events if the recommendations list view is scrolling
            return false
        }

        // Figure out the top/bottom bounds of the recommended list view
        val recommendedListViewBoundsTop = recommendationsListView!!.top.toFloat() + recommendationsListView!!.translationY
        // translationY is included so the bounds follow where the recommendations view is drawn,
        // not just where it was laid out.
        val recommendedListViewBoundsBottom = recommendationsListView!!.bottom.toFloat() + recommendationsListView!!.translationY

        // If a move event is within the top/bottom bounds of the recommended list view,
        // we're going to let the product list view handle it
        if (ev.action == MotionEvent.ACTION_MOVE && ev.y >= recommendedListViewBoundsTop && ev.y <= recommendedListViewBoundsBottom) {
            lastScrollByY = ev.y
            return productRecyclerView.onInterceptTouchEvent(ev)
        } else {
            // Otherwise don't allow the top level container to intercept the event
            return false
        }
    }

    /**
     * Every touch this view takes is handed to the product list. A drag that begins over the
     * recommendations can therefore scroll the products.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return productRecyclerView.onTouchEvent(event)
    }
}
