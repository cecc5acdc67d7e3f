package com.solletix.core.views.util

import android.graphics.drawable.Drawable
import android.view.ViewGroup

import com.solletix.core.library.reactive.helpers.collection.ObservableList
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Hotspot
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.ui.HotspotView
import com.solletix.core.ui.Point
import com.solletix.core.util.Optional
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.touches

import io.reactivex.rxjava3.core.Observable

/**
 * Utility class for creating and manipulating Hotspots
 */
class HotspotManager(
        private val viewGroup: ViewGroup
) {
    open class HotspotPosition(
            val centerX: Float,
            val centerY: Float
    ) {
        /**
         * Views are placed by their top-left corner, so half the hotspot size is subtracted from
         * the center. With a size of 40, a centerX of 100 gives x 80.
         */
        val x get() = centerX - centerOffset
        val y get() = centerY - centerOffset
    }

    class HotspotHolder(x: Float, y: Float, val view: HotspotView): HotspotPosition(x, y)

    //List of hotspots for rendering
    private val hotspotHolders = ObservableList<HotspotHolder>()
    //Selected hotspot index for selection management; see the setter below
    private var selectedIndex: Int = -1

    //Whether the hotspots are hidden (setting on all hotspots)
    private var hidden = false

    private fun setHidden(hidden: Boolean){
        this.hidden = hidden
        for (hotspotHolder in hotspotHolders){
            if (hidden){
                // Hiding forces every view to IDLE. Showing again only revives IDLE views, so a
                // SELECTED view keeps its state.
                hotspotHolder.view.state = HotspotView.State.IDLE
            } else if (hotspotHolder.view.state == HotspotView.State.IDLE){
                hotspotHolder.view.state = HotspotView.State.BREATHING
            }
        }
    }

    /**
     * switchMap drops subscriptions to the previous list when a new one is emitted, so emitted
     * indices always refer to the current list.
     */
    val hotspotClicks: Observable<Int>
        get() = hotspotHolders.asObservableV3().switchMap { hotSpotHolders ->
        Observable.merge(hotSpotHolders.mapIndexed { index, hotspotHolder ->
            hotspotHolder.view.clicks().map { index }
        })
    }


    val hotSpotTouches: Observable<HomeWallTileView.OnTileMotionEvent> get() {
        return hotspotHolders.asObservableV3().switchMap { hotSpotHolders ->
                Observable.merge(
                    hotSpotHolders.mapIndexed { index, hotspotHolder ->
                        hotspotHolder.view.touches()
                            .map { motionEvent ->
                                // pair the touch with the index of the touched hotspot
                                HomeWallTileView.OnTileMotionEvent(Optional.of(motionEvent), index)
                            }
                    })
            }
    }

    /**
     * Remove all hotspots
     */
    fun reset() {
        //Remove all views
        hotspotHolders.forEach {
            // Views are removed from the parent before the holders are cleared, or they would stay
            // on screen with no reference to them.
            viewGroup.removeView(it.view)
        }

        //Clear holders and selection
        hotspotHolders.clear()
        // -1 means no hotspot is selected.
        selectedIndex = -1

        //Reset hide setting
        setHidden(false)
    }

    /**
     * Update hotspot list with new points.
     *
     * @param hotspots: List of hotspot model objects with positions
     * @param iconDrawable: Icon for hotspot views
     * @param imageWidth: Width of image, used to calculate hotspot positions
     * @param imageHeight: Height of image, used to calculate hotspot positions
     * @param translationY: Vertical offset of the image
     */
    fun setHotspots(hotspots: List<Hotspot>, iconDrawable: Drawable?, imageWidth: Int, imageHeight: Int, translationY: Float = 0f, resources: Resources) {
        //Reset on a new list
        reset()

        //Parse hotspots into views added in the set viewGroup
        hotspots.forEach {
            val (horizontal, vertical) = it
            // The model values are scaled by the image size. For example, 0.25 on an 800 px wide
            // image gives x 200.
            val x = horizontal * imageWidth //Calculate x position
            val y = vertical * imageHeight //Calculate y position

            //Create view
            val view = HotspotView(viewGroup.context, resources).apply {
                iconDrawable?.let { setIcon(it) }
                if (hidden) {
                    state = HotspotView.State.IDLE
                }

                if (selectedIndex >= 0) {
                    state = HotspotView.State.SELECTED
                }
            }

            //Add view to holder
            val holder = HotspotHolder(x, y, view)

            //Apply initial position
            holder.view.translationX = holder.x
            // The holder keeps the unshifted y, so the image offset is added only to the view.
            holder.view.translationY = holder.y + translationY

            //Store view
            hotspotHolders.add(holder)

            //Add view to the parent viewGroup
            viewGroup.addView(view)
        }
    }

    /**
     * Manage the start up of one hotspot
     */
    fun start(index: Int){
        hotspotHolders[index].view.state = HotspotView.State.BREATHING
    }

    /**
     * Manage the start up of all hotspots
     */
    fun startAll(){
        hotspotHolders.forEach { it.view.state = HotspotView.State.BREATHING }
    }

    /**
     * Apply a change to all hotspots
     */
    fun handleHotspotStateChange(change: HotspotStateChange){
        when(change){
            is HotspotStateChange.Start -> start(change.index)
            is HotspotStateChange.HideAll -> setHidden(true)
        }
    }

    /**
     * Visually mark one hotspot as selected and revert all others to a breathing state
     */
    var selected: Int
        get() = selectedIndex
        set(index) {
        selectedIndex = index

        if(index > hotspotHolders.size + 1) {
            return
        }

        for ((i, holder) in hotspotHolders.withIndex()){

            // Only views that were SELECTED fall back to BREATHING, so IDLE (hidden) hotspots stay
            // idle.
            if(i == index) {
                holder.view.state = HotspotView.State.SELECTED
            } else if (holder.view.state == HotspotView.State.SELECTED) {
                holder.view.state = HotspotView.State.BREATHING
            }
        }
    }

    /**
     * Apply a vertical transition to all hotspots
     */
    fun setTranslationY(translationY: Float){
        // Recomputed from the stored y each time, so repeated calls replace the offset instead of
        // adding to it.
        hotspotHolders.forEach { it.view.translationY = it.y + translationY }
    }

    /**
     * Number of managed hotspots
     */
    fun size() = hotspotHolders.size

    companion object {
        /**
         * Lazy, so HotspotView.size is first read when a position is computed.
         */
        private val centerOffset by lazy { HotspotView.size * 0.5f }

        /**
         * Returns single focus point dependent on hotspotHolders and index fraction
         */
        fun getFocusPoint(hotspotHolders: List<HotspotPosition>, indexFraction: Float): Point {
            // For 1.4, from is 1, to is 2, and the result lies 0.4 of the way between them. For
            // 2.0, both are 2 and the fraction is 0.
            val from = indexFraction.toInt()
            val to = Math.ceil(indexFraction.toDouble()).toInt()

            //Throw exceptions if out of bounds
            if (to > hotspotHolders.size - 1) {
                throw IndexOutOfBoundsException("indexFraction $indexFraction is invalid for hotspotHolders size ${hotspotHolders.size}")
            }

            return Point.interpolate(
                    Point(hotspotHolders[from].centerX, hotspotHolders[from].centerY),
                    Point(hotspotHolders[to].centerX, hotspotHolders[to].centerY),
                    indexFraction % 1
            )
        }
    }

    /** Instance wrapper for "single focus point dependent on hotspotHolders and indexFraction" */
    fun getFocusPoint(indexFraction: Float): Point {
        // HotspotHolder extends HotspotPosition, so the live holder list is passed as it is.
        return getFocusPoint(hotspotHolders, indexFraction)
    }

    /**
     * Data class used when passing a specific state applied to all hotspots. When calling start,
     * a specific index is given and HideAll prompts an overall hide.
     */
    sealed class HotspotStateChange {
        data class Start(val index: Int) : HotspotStateChange()
        object HideAll : HotspotStateChange()
    }
}
