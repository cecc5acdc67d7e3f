/*
 * Describes a view's size, gravity, weight, elevation, margins, padding, minimum height and extra
 * touch area in dp, and converts them to pixels through ViewUtils.dpToPx. widthPx and heightPx
 * feed marginLayoutParams, which sizes a view inside its parent, while apply sets the view's own
 * properties and skips any that match the layout applied before. Shared presets and Java-only copy
 * helpers sit beside them.
 */
package com.solletix.core.library.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solletix.core.views.util.ViewUtils
import java.util.Arrays

data class ComponentLayout(@JvmField val width: Int,
                           @JvmField val height: Int,
                           @JvmField val gravity: Int = -1,
                           val weight: Float = 0f,
                           private val elevation: Float = 0f,
                           val margins: IntArray? = null,
                           val padding: IntArray? = null,
                           val minimumHeight: Int = 0,
                           val growHitArea: Int = 0) {

    /**
     * The match-parent and wrap-content markers (-1 and -2, the same values as Android's
     * LayoutParams constants) pass through unchanged, and any other value counts as dp, so 48
     * becomes dpToPx(48f) while -1 stays -1.
     */
    fun widthPx(): Int {
        return if (isSpecialDimension(width)) width else ViewUtils.dpToPx(width.toFloat())
    }

    fun heightPx(): Int {
        return if (isSpecialDimension(height)) height else ViewUtils.dpToPx(height.toFloat())
    }

    fun marginLayoutParams(): ViewGroup.MarginLayoutParams {
        val params = ViewGroup.MarginLayoutParams(widthPx(), heightPx())
        if (margins != null) {
            // Margins are read as left, top, right, bottom in dp, so HEADER's (0, 0, 0, 16) gives
            // only a 16 dp bottom margin.
            params.setMargins(ViewUtils.dpToPx(margins[0].toFloat()), ViewUtils.dpToPx(margins[1].toFloat()), ViewUtils.dpToPx(margins[2].toFloat()), ViewUtils.dpToPx(margins[3].toFloat()))
        }
        return params
    }

    /**
     * Each property is written only when previousLayout is null or that value differs, so a reused
     * view with an equal layout is left untouched.
     */
    fun apply(view: View, previousLayout: ComponentLayout?) {
        // Padding is compared by content; null padding resets all four sides to zero, otherwise
        // the array needs at least four entries in left, top, right, bottom order.
        if (previousLayout == null || !Arrays.equals(padding, previousLayout.padding)) {
            if (padding == null) {
                view.setPadding(0, 0, 0, 0)
            } else {
                view.setPadding(ViewUtils.dpToPx(padding[0].toFloat()), ViewUtils.dpToPx(padding[1].toFloat()), ViewUtils.dpToPx(padding[2].toFloat()), ViewUtils.dpToPx(padding[3].toFloat()))
            }
        }
        // A gravity of -1 keeps the view's own gravity, and only TextView instances receive it.
        if (view is TextView && gravity != -1 && (previousLayout == null || gravity != previousLayout.gravity)) {
            view.gravity = gravity
        }
        if (previousLayout == null || minimumHeight != previousLayout.minimumHeight) {
            view.minimumHeight = ViewUtils.dpToPx(minimumHeight.toFloat())
        }
        if (previousLayout == null || previousLayout.growHitArea != growHitArea) {
            // The hit area is grown only for positive values; zero or below makes no call.
            if (growHitArea > 0) {
                ViewUtils.growHitArea(view, ViewUtils.dpToPx(growHitArea.toFloat()))
            }
        }

        if (previousLayout == null || previousLayout.elevation != elevation) {
            view.elevation = ViewUtils.dpToPx(elevation).toFloat()
        }
    }

    /**
     * Only for Java use.
     * In kotlin; this a data class. Use .copy(padding = ...) instead
     */
    @Deprecated(replaceWith = ReplaceWith("ComponentLayout"), message = "Only for Java use.In kotlin; this a data class. Use .copy(padding = ...) instead")
    fun withPadding(vararg padding: Int): ComponentLayout {
        // The vararg arrives as a fresh IntArray, and every other field carries over unchanged.
        return ComponentLayout(this.width, this.height, this.gravity, this.weight, this.elevation, this.margins, padding, this.minimumHeight, this.growHitArea)
    }

    /**
     * Only for Java use.
     * In Kotlin; this a data class. Use .copy(margins = ...) instead
     */
    @Deprecated(replaceWith = ReplaceWith("ComponentLayout"), message = "Only for Java use. In Kotlin; this a data class. Use .copy(margins = ...) instead")
    fun withMargins(vararg margins: Int): ComponentLayout {
        return ComponentLayout(this.width, this.height, this.gravity, this.weight, this.elevation, margins, this.padding, this.minimumHeight, this.growHitArea)
    }

    companion object {
        const val MATCH_PARENT_SIZE = -1
        const val WRAP_CONTENT_SIZE = -2


        @JvmField
        val LINE = ComponentLayout(MATCH_PARENT_SIZE, WRAP_CONTENT_SIZE)
        @JvmField
        val WRAP_CONTENT = ComponentLayout(WRAP_CONTENT_SIZE, WRAP_CONTENT_SIZE)
        @JvmField
        val MATCH_PARENT = ComponentLayout(MATCH_PARENT_SIZE, MATCH_PARENT_SIZE)

        @JvmField
        val HEADER = ComponentLayout(MATCH_PARENT_SIZE, WRAP_CONTENT_SIZE, margins = intArrayOf(0, 0, 0, 16))
        /**
         * FOOTER is the same instance as HEADER, not a copy.
         */
        @JvmField
        val FOOTER = HEADER

        /**
         * Only for Java use. In Kotlin, use constructor with defaults instead
         */
        @Deprecated(replaceWith = ReplaceWith("ComponentLayout"), message = "Only for Java use. In Kotlin, use constructor with defaults instead")
        @JvmStatic
        fun b(): ComponentLayoutBuilder {
            return ComponentLayoutBuilder()
        }

        private fun isSpecialDimension(dim: Int): Boolean {
            return dim == MATCH_PARENT_SIZE || dim == WRAP_CONTENT_SIZE
        }
    }

    init {
        // Kotlin's assert only checks when JVM assertions are enabled, so a margins array of
        // another size can get past construction.
        if (margins != null) {
            assert(margins.size == 4)
        }
    }
}
