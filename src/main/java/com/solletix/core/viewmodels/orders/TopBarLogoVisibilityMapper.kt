/*
 * For any input, measures where the merchant logo sits inside the host view and compares that with
 * the toolbar's bottom edge. logoRect is overwritten on every call.
 */
package com.solletix.core.viewmodels.orders

import android.graphics.Rect
import android.widget.ImageView

import com.solletix.core.library.components.ComponentHostView

import io.reactivex.rxjava3.functions.Function

internal class TopBarLogoVisibilityMapper(
    private val merchantLogo: ImageView,
    private val logoRect: Rect,
    private val view: ComponentHostView<*>,
    private val toolbarRect: Rect,
) : Function<Any, Pair<Boolean, Boolean>> {
    override fun apply(it: Any): Pair<Boolean, Boolean> {
        merchantLogo.getDrawingRect(logoRect)
        view.offsetDescendantRectToMyCoords(merchantLogo, logoRect)
        // If the toolbar bottom is 100 and the logo spans 80–140, the result is (true, false): the
        // logo's bottom lies below the toolbar, but its top does not.
        return Pair(toolbarRect.bottom - logoRect.bottom < 0, toolbarRect.bottom - logoRect.top < 0)
    }
}
