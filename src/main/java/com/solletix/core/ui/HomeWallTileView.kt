/*
 * Base home wall tile that turns touches into a press animation and a tap decision. A spring
 * drives scale and elevation: a press moves its end value to 1, or to 0 for the classic layout,
 * and a release or cancel moves it back to 0. bindViewModel reads the wall configuration to set
 * the rounded outline, background, elevation and the classic flag. It then subscribes to
 * tileTouches, forwards each present event to the view model, and reports a tap only when a press
 * is released within three seconds. It also installs an accessibility delegate that depends on
 * whether the tile has a linked resource.
 */
package com.solletix.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.solletix.core.R
import com.solletix.core.jsonmodels.Home_wall
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.home.HomeWallTileViewModel
import com.solletix.core.views.ProductCardItemView
import com.solletix.core.views.Viewable
import com.solletix.core.views.util.ViewUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class HomeWallTileView<in VM : HomeWallTileViewModel> : FrameLayout, Viewable<VM> {
    /**
     * Set on ACTION_DOWN; estimatedTime is the time from that press to the next ACTION_UP.
     */
    var startTime: Long = 0
    var estimatedTime: Long = 0

    var springSystem: SpringSystem = SpringSystem.create()

    /**
     * Full shadow elevation, passed to setElevation as pixels; the press animation lowers it
     * toward a floor of 3.
     */
    var shadowDistance = 12f

    var spring: Spring = springSystem.createSpring()

    init {
        // The spring starts at rest at 0, so the tile starts at full size; SpringConfig takes
        // tension 200 and friction 24.
        spring.setCurrentValue(0.0)
        spring.setEndValue(0.0)
        spring.setSpringConfig(SpringConfig(200.0, 24.0))
        // Shrinks the tile and lowers its shadow while it is pressed
        spring.addListener(object : SimpleSpringListener() {
            override fun onSpringUpdate(spring: Spring) {
                // At value 1 the scale is 0.95 and the elevation is 12 - 12 = 0, clamped to 3; at
                // value 0.5 the scale is 0.975 and the elevation is 6. A tile whose elevation is 0
                // keeps no shadow while pressed.
                val value = spring.currentValue.toFloat()
                val scale = 1.0f - 0.05f * value
                scaleY = scale
                scaleX = scale
                if (elevation != 0.0f) {
                    val tileElevation = shadowDistance - shadowDistance * value
                    setTileElevation(if (tileElevation > 3.0f) tileElevation else 3.0f)
                }
            }
        })
    }

    /**
     * With the classic layout, a press sets the end value to 0, so the tile does not shrink.
     */
    private val springEndValue: Double
        get() = if (isClassicLayout) 0.0 else 1.0

    /**
     * Set from the wall configuration in bindViewModel; it stays false when the configuration is
     * null.
     */
    private var isClassicLayout = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("NewApi")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    internal fun setTileElevation(elevation: Float) {
        ViewCompat.setElevation(this, elevation)
    }

    /**
     * Returns true only for ACTION_UP less than 3000 ms after the last ACTION_DOWN; an up after
     * 2999 ms is a tap, and one after 3000 ms is not. An empty event returns false and leaves the
     * spring alone. An up with no earlier down measures from 0, so it is not a tap.
     */
    private fun handleTouchEvent(event: Optional<MotionEvent>): Boolean {
        if (event.isNotPresent) return false

        if (event.get().action == MotionEvent.ACTION_DOWN) {
            startTime = System.currentTimeMillis()
            spring.endValue = springEndValue
        }
        if (event.get().action == MotionEvent.ACTION_UP) {
            estimatedTime = System.currentTimeMillis() - startTime
            spring.endValue = 0.0

            return estimatedTime < 3000
        } else if (event.get().action == MotionEvent.ACTION_CANCEL) {
            spring.endValue = 0.0
        }

        return false
    }

    protected open fun shouldApplyBackground() = false

    /**
     * Wraps a touch with an index, which defaults to SIMPLE_TILE_TOUCH (-1) when the touch is on
     * the tile as a whole.
     */
    class OnTileMotionEvent @JvmOverloads constructor(val event: Optional<MotionEvent>, var index: Int = SIMPLE_TILE_TOUCH) {
        companion object {
            @JvmField
            var SIMPLE_TILE_TOUCH = -1
        }
    }

    /**
     * Supplied by subclasses; bindViewModel subscribes to it and drives the press animation from
     * it.
     */
    abstract fun tileTouches(): Observable<Optional<OnTileMotionEvent>>

    @SuppressLint("NewApi")
    open fun bindViewModel(viewModel: VM): Disposable {
        val disposables = CompositeDisposable()

        // A null configuration skips the outline, background and elevation setup and leaves
        // isClassicLayout as it was.
        viewModel.homeWallConfiguration?.let {
            applyLayoutModifiers(it)
            isClassicLayout = it.isClassicLayout()
        }

        disposables.add(
            tileTouches().subscribe {
                if (it.isPresent) {
                    // The view model sees every present event, including presses that never become
                    // taps; handleTap gets the whole wrapper with its index.
                    viewModel.handleTouch(it.get().event)

                    if (handleTouchEvent(it.get().event)) {
                        viewModel.handleTap(it)
                    }
                }
            }
        )

        val defaultTileDescription = resources.getString(R.string.content_description_homewall_tile)

        // Falls back to the generic tile description string when the view model gives none.
        contentDescription =
            viewModel.contentDescription ?: defaultTileDescription

        // A linked tile offers only the long click action to accessibility services. An unlinked
        // tile offers no action and turns itself unfocusable and unclickable each time its node
        // info is built.
        if (viewModel.hasValidLinkedResource()) {
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)

                        // Remove all actions
                        info.actionList.forEach { action: AccessibilityActionCompat ->
                            info.removeAction(action)
                        }

                        // Add only the long click action
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK)
                    }
                }
            )
        } else {
            // HomeWallTile was unable to be linked to a resource,
            // so it must not be focused or clicked.
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)

                        // Remove all actions of this HomeWall Tile
                        info.actionList.forEach { action: AccessibilityActionCompat ->
                            info.removeAction(action)
                        }

                        // Mark this HomeWall Tile as not-clickable and not-focusable
                        isFocusable = false
                        isClickable = false
                    }
                }
            )
        }

        // Make sure that this view is important for accessibility
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        return disposables
    }

    @SuppressLint("NewApi")
    private fun applyLayoutModifiers(homeWallConfiguration: Home_wall) {
        // Clipping to the outline cuts the background and children at the rounded corners.
        clipToOutline = true

        // Subclasses that return true from shouldApplyBackground keep their own background instead
        // of light gray.
        if (!shouldApplyBackground()) {
            setBackgroundColor(Color.LTGRAY)
        }

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The corner radius is converted from dp to pixels, and the outline uses the
                // view's size at the moment it is queried.
                outline.setRoundRect(0, 0, view.width, view.height, ViewUtils.dpToPxF(homeWallConfiguration.tile_corner_radius.toFloat()))
            }
        }

        // Forces the view to ask the new provider for its outline.
        invalidateOutline()

        // A ProductCardItemView always gets the shadow; other tiles get it only when shadow_alpha
        // is above 0, and otherwise sit flat at 0.
        if (this is ProductCardItemView) {
            setTileElevation(shadowDistance)
        } else {
            if (homeWallConfiguration.shadow_alpha.compareTo(0.0) > 0) {
                setTileElevation(shadowDistance)
            } else {
                setTileElevation(0.0f)
            }
        }
    }
}
