/*
 * Adds one item row to the order detail by calling orderHistoryDetailItem with this item's own
 * changeMap entry and a flag telling whether its id appears in loadableItems.
 */
package com.solletix.core.viewmodels.orders

import android.widget.RelativeLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.RelativeComponent
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.orders.Item
import com.solletix.core.viewmodels.helpers.DrawableChange
import java.text.NumberFormat

internal class OrderHistoryItemRow(private val item: Item, private val shouldShowThumbnails: Boolean, private val changeMap: Map<String, DrawableChange>, private val loadableItems: List<String>, private val resources: Resources, private val currencyFormat: NumberFormat) : Function1<SingleComponentCollector<RelativeComponent, RelativeLayout>, Unit> {
    override operator fun invoke(collector: SingleComponentCollector<RelativeComponent, RelativeLayout>) {
        // changeMap[item.id] gives null when there is no entry for this id; because loadableItems
        // is only tested for membership, duplicate ids change nothing.
        collector.orderHistoryDetailItem(item, shouldShowThumbnails, changeMap[item.id], loadableItems.contains(item.id), resources, currencyFormat)
    }
}
