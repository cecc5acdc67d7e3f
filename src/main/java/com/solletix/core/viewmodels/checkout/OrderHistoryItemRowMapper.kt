/*
 * Rx mapper that turns a drawable change for one order-list item into a table row. The row shows
 * the image, the quantity and name, and the configurations. The index changes only the row's top
 * padding.
 */
package com.solletix.core.viewmodels.checkout

import android.view.Gravity
import android.view.ViewGroup

import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.specs.ImageSpec
import com.solletix.core.library.components.specs.composite.TableRowComponent
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.viewmodels.helpers.DrawableChange

import rx.functions.Func1

internal class OrderHistoryItemRowMapper(private val item: OrderList.OrderListItem, private val index: Int) : Func1<DrawableChange, TableRowComponent> {
    override fun call(change: DrawableChange): TableRowComponent {
        // A quantity of 3 gives "3x". A null quantity gives an empty string, so the title then
        // begins with a space.
        val quantity = item.quantity?.let { "${it}x" } ?: ""
        val name = item.productInfo.name ?: ""

        // The first row (index 0) gets a top padding of 14 and later rows get 0, so adjacent rows
        // are spaced only by each row's bottom padding of 14.
        return TableRowComponent.create(
            item.itemIdentifier.effective,
            ImageSpec.DrawableChange(change),
            "$quantity $name",
            item.configurations ?: "",
            ComponentLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START,
                padding = intArrayOf(12, if (index == 0) 14 else 0, 12, 14)
            ),
            R.string.theme_identifier_class_h4
        )
    }
}
