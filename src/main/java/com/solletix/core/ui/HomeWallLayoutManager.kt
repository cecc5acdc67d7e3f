/*
 * Lays out a RecyclerView as a vertically scrolling wall of tiles placed on a twelve-column grid.
 * Every tile's rectangle is recomputed from the row provider on each layout or scroll pass. The
 * constructor reads margins, gutter and corner radius from the current storefront's home wall
 * configuration and converts them to pixels. calculateDimensions turns the rows into one Rect per
 * tile in list order, and layoutChildren re-adds only the views near the viewport.
 * scrollVerticallyBy clamps scrollY between zero and maxScrollY, which uses the bottom value from
 * the previous layout pass, so scroll limits depend on a layout having run first.
 */
package com.solletix.core.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.jsonmodels.Home_wall
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.home.GridRow
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.models.home.ProductListTile
import com.solletix.core.models.home.Tile
import com.solletix.core.views.util.ViewUtils

import java.lang.Math.rint

class HomeWallLayoutManager(
    val context: Context,
    val rowProvider: RowProvider,
    val recyclerView: RecyclerView,
    val storefrontApiController: StorefrontApiController
) : RecyclerView.LayoutManager() {

    companion object {
        /**
         * Column count of the grid, so tile left and width values are expressed in twelfths of the
         * grid width.
         */
        const val widthSpanNumber = 12
        const val defaultHorizontalListSpanHeight = 20

        private fun multiplyBySpanWidth(spanNumber: Int, spanWidth: Double): Int {
            // Rounds to the nearest integer, with halves going to the even neighbour, so 5 spans
            // of 30.5 px give 152 rather than 153.
            return (rint(spanNumber * spanWidth)).toInt()
        }

        // Computes the rect of every tile on a 12-span grid, shifted by the current scroll offset.
        fun calculateDimensions(
            wall: List<GridRow>?,
            fullRecyclerViewWidth: Int,
            scrollY: Int,
            gutter: Int,
            horizontalMargin: Int,
            verticalMargin: Int,
            isClassicHomeWall: Boolean
        ): List<Rect> {
            // A null wall gives no rects, so layoutChildren adds no views and leaves bottom
            // unchanged.
            val wall = wall ?: return emptyList()

            val rowDimensions = ArrayList<Rect>()

            // The whole horizontal margin is removed here, and half of it is added back on the
            // left of each tile that is not edge to edge.
            val usableWidth = fullRecyclerViewWidth - horizontalMargin
            // Starting at minus scrollY shifts every rect up by the scrolled distance; only
            // non-classic walls get a top margin.
            var bottomOffset = -scrollY
            if (!isClassicHomeWall) {
                bottomOffset += verticalMargin
            }
            var topOffset = bottomOffset

            // Holds the unit height of the row's last tile, which is used after the row to advance
            // topOffset; a row with no tiles reuses the previous row's value.
            var memHeight = 0
            for (row: GridRow in wall) {
                for (tileEntry:  GridTileEntry in row.tileEntries) {
                    val gridWidth =
                        if  (tileIsEdgeToEdge(tileEntry, row)) fullRecyclerViewWidth else usableWidth
                    val spanWidth = gridWidth.toDouble() / widthSpanNumber
                    // The unit height scales with the span width, so the tile top and height
                    // counts below are multiples of this value.
                    val height = rint(GridTileEntry.ASPECT_RATIO * spanWidth).toInt()
                    memHeight = height
                    var left = multiplyBySpanWidth(tileEntry.left, spanWidth)
                    var top = topOffset + tileEntry.top * height
                    var right = left + multiplyBySpanWidth(tileEntry.width, spanWidth)
                    var bottom = top + tileEntry.height * height
                    if (!tileIsEdgeToEdge(tileEntry, row)) {
                        // A tile not starting at column 0 moves right by half a gutter, and a tile
                        // narrower than the grid loses half a gutter on its right. With usable
                        // width 1200, margin 32 and gutter 16, two 6-span tiles get 16..608 and
                        // 624..1216, leaving one 16 px gap between them.
                        val gutterDivWidth = if (tileEntry.width != widthSpanNumber) gutter else 0
                        val gutterDivLeft = if (tileEntry.left != 0) gutter else 0
                        left =  (multiplyBySpanWidth(tileEntry.left, spanWidth) + horizontalMargin / 2 + gutterDivLeft / 2)
                        right = (multiplyBySpanWidth(tileEntry.width, spanWidth) + left - gutterDivWidth / 2)
                        top = topOffset + tileEntry.top * height
                        bottom = top + tileEntry.height * height

                    }
                    rowDimensions.add(Rect(left, top, right, bottom))
                }
                // The next row begins after row.height unit heights plus one vertical margin.
                topOffset += row.height * memHeight + verticalMargin
            }

            return rowDimensions
        }

        // A tile of view type 3 that fills its row alone spans the full width, ignoring margins and gutters.
        private fun tileIsEdgeToEdge(
            tileEntry: GridTileEntry,
            row: GridRow
        ): Boolean {
            val rowIsSingleEntry = row.tileEntries.size == 1
            val widthIsFullWidth = tileEntry.width == widthSpanNumber
            return tileEntry.tile.viewType == Tile.PRODUCT_LIST && rowIsSingleEntry && widthIsFullWidth
        }
    }

    private var verticalMargin: Int = 0
    private var horizontalMargin: Int = 0
    private var gutter: Int = 0
    private var radius: Int = 0
    private var isClassicHomeWall: Boolean = false
    private var dimensions: List<Rect> = ArrayList()
    private var firstVisibleItemPosition = RecyclerView.NO_POSITION
    private var lastVisibleItemPosition = RecyclerView.NO_POSITION

    private var scrollY = 0
    private var bottom = 0
    private var firstLayoutHappened = false
    private var isLastItemProductList = false

    init {
        val solletixConfig = storefrontApiController.currentStorefront
        val homeWall = solletixConfig?.configuration?.layout?.home_wall
        // Each non-null assertion throws if the storefront, its layout or any home wall value is
        // missing, so construction fails.
        horizontalMargin = ViewUtils.dpToPx(homeWall!!.horizontal_margin!!.toFloat())
        verticalMargin = ViewUtils.dpToPx(homeWall.vertical_margin!!.toFloat())
        gutter = ViewUtils.dpToPx(homeWall.gutter_size!!.toFloat())
        radius = ViewUtils.dpToPx(homeWall.tile_corner_radius!!.toFloat())
        // Both values are in pixels here, and a classic wall gets no top margin in
        // calculateDimensions.
        isClassicHomeWall = horizontalMargin == 0 && radius == 0


    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        updateLayoutChildren(recycler)
    }

    private fun updateLayoutChildren(
            recycler: RecyclerView.Recycler) {
        firstLayoutHappened = true

        layoutChildren(recycler)
    }

    private fun layoutChildren(recycler: RecyclerView.Recycler) {
        // Every pass detaches all views and rebuilds the attached set from the freshly computed
        // rects.
        detachAndScrapAttachedViews(recycler)

        dimensions = calculateDimensions(rowProvider.rows, width, scrollY, gutter, horizontalMargin, verticalMargin, isClassicHomeWall)

        if (rowProvider.rows != null && rowProvider.rows.isNotEmpty() && rowProvider.rows.last().tileEntries.isNotEmpty()) {
            // When the rows are empty, the flag keeps its previous value.
            isLastItemProductList = rowProvider.rows.last().tileEntries[0].tile is ProductListTile
        }

        if (dimensions.isNotEmpty()) {
            // Converts the last rect's bottom to unscrolled coordinates minus the viewport height.
            // For example, a bottom of 2400 at scrollY 300 with height 1800 gives 900.
            bottom = dimensions.last().bottom - height + scrollY
        }

        // Both positions stay NO_POSITION if no rect touches the viewport.
        lastVisibleItemPosition = RecyclerView.NO_POSITION
        firstVisibleItemPosition = RecyclerView.NO_POSITION

        val visibleRect = Rect(0, 0, width, height)
        // Views slightly above and below the viewport are laid out as well.
        val overDrawRect = Rect(0, -(height * 0.2).toInt(), width, (height * 1.4f).toInt())

        // The rect index is the adapter position. Visibility uses the plain viewport, while views
        // are created for the wider band; a height of 1000 gives a band from -200 to 1400.
        dimensions.forEachIndexed { index, rect ->

            if (rect.intersects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom)) {
                if (firstVisibleItemPosition > index || firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    firstVisibleItemPosition = index
                }
                if (lastVisibleItemPosition < index || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                    lastVisibleItemPosition = index
                }
            }

            if (rect.intersects(overDrawRect.left, overDrawRect.top, overDrawRect.right, overDrawRect.bottom)) {
                val view = recycler.getViewForPosition(index)
                addView(view)
                // Views are measured to exactly their rect size before being laid out in it.
                measureChild(view, rect)
                layoutChild(view, rect)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putInt("scroll_y", scrollY)
            putInt("bottom", bottom)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast throws if the state is not a Bundle, and the restored values only apply on the
        // next layout pass.
        val tempState = state as Bundle
        scrollY = tempState.getInt("scroll_y")
        bottom = tempState.getInt("bottom")
    }

    private fun measureChild(view: View, rect: Rect) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY)
        )
    }

    override fun canScrollVertically() = true

    private fun layoutChild(view: View, rect: Rect) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        when {
            // The two clamped branches report 0 consumed pixels, while the normal branch reports
            // dy in full.
            scrollY + dy < 0 -> {
                scrollY = 0
                updateLayoutChildren(recycler)
            }
            scrollY + dy > maxScrollY() -> {
                // maxOf keeps scrollY at zero or above when the content is shorter than the
                // viewport and bottom is negative.
                scrollY = maxOf(0, maxScrollY())
                updateLayoutChildren(recycler)
            }
            else -> {
                scrollY += dy
                updateLayoutChildren(recycler)
                return dy
            }
        }
        return 0
    }

    fun findFirstVisibleItemPosition() = firstVisibleItemPosition
    fun findLastVisibleItemPosition() = lastVisibleItemPosition

    /**
     * With bottom 900 and vertical margin 24 this gives 924, or just 900 when the last row starts
     * with a ProductListTile.
     */
    fun maxScrollY() = if (isLastItemProductList) bottom else bottom + verticalMargin
    fun scrollY() = scrollY

    interface RowProvider {
        val rows: List<GridRow>
    }
}

fun Home_wall.isClassicLayout(): Boolean {
    // This checks the raw configured values, whereas the layout manager's own flag compares the
    // values after conversion to pixels.
    return this.horizontal_margin == 0.0 && this.tile_corner_radius == 0.0
}
