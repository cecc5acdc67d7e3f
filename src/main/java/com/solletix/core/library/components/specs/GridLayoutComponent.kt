/*
 * Describes a grid of child components in a fixed number of columns. update pushes the column
 * count to the GridLayout, getChildren hands over items, and childComponentLayoutParams builds
 * each child's params from its position in items. Cells share the width by equal weight, and
 * spacing sits only between cells, never on the outer edges.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.views.util.ViewUtils
import java.util.Arrays
import rx.Subscription
import rx.functions.Func1

class GridLayoutComponent(
        layout: ComponentLayout,

        val items: Array<Component<*,*>>,

        val columnCount: Int = 2,

        themingSelector: Func1<Context, SimpleSelector<out View>>?
) : Component<GridLayoutComponent, GridLayout>(ViewConfiguration(ComponentViewClass.GRID_LAYOUT), layout, themingSelector) {

    override fun update(view: GridLayout, previousSpec: GridLayoutComponent?): Subscription? {
        // Column count is reapplied only on the first update, when the items differ element by
        // element (via equals), or when columnCount changes.
        if(previousSpec == null || !Arrays.equals(previousSpec.items, items) || previousSpec.columnCount != columnCount) {
            view.columnCount= this.columnCount
            // Reassigning the same params makes the view request a new layout, so the changed
            // column count is applied.
            view.layoutParams=view.layoutParams
        }
        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return this.items
    }

    override fun childComponentLayoutParams(component: Component<*, *>): ViewGroup.LayoutParams? {
        return paramsForChild(component, ViewUtils.dpToPx(12f))
    }
    private fun paramsForChild(component: Component<*, *>, betweenCellMarginPixels: Int): GridLayout.LayoutParams {
        val params = GridLayout.LayoutParams(component.layout.marginLayoutParams())
        // indexOf matches by equals, and a child that is not found keeps only its own margins.
        val index = items.indexOf(component)
        if (index == -1)
            return params
        val columnIndex = index % columnCount
        // With columnCount 2, index 3 sits in column 1 of row 1 and gets the 12dp gap on its left
        // and top, while index 0 gets none.
        val leftMargin = if (columnIndex == 0) 0 else betweenCellMarginPixels
        val topMargin = if (index < columnCount) 0 else betweenCellMarginPixels
        val rightMargin = 0
        val bottomMargin = 0
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        // Zero width plus a column weight of 1 makes GridLayout split the spare width evenly.
        params.width=0
        params.rowSpec=GridLayout.spec(GridLayout.UNDEFINED, 1f)
        // a lone item in the last row spans the full width
        params.columnSpec=GridLayout.spec(GridLayout.UNDEFINED, if (columnIndex == 0 && index == items.size - 1) columnCount else 1, 1f)
        params.setGravity(Gravity.FILL_HORIZONTAL)
        return params
    }
}
