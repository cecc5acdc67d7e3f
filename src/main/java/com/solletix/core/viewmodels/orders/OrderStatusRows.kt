/*
 * Adds an order's status line to a container collector in this order: an h3-styled "Status: "
 * label, the status text as a paragraph, and a small dot image themed by
 * OrderSummaryComponent.statusThemeSelector for the same status.
 */
package com.solletix.core.viewmodels.orders

import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.orders.OrderDetails

internal class OrderStatusRows(private val resources: Resources, private val details: OrderDetails) : Function1<ContainerComponentCollector, Unit> {
    override operator fun invoke(collector: ContainerComponentCollector) {
        collector.text(
                text = resources.getString(R.string.order_history_label_title_status) + ": ",
                themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_h3)
        )
        // The status is rendered through its own toString(resources). Both this call and the dot
        // need details.status to be non-null, or the !! throws a NullPointerException.
        collector.text(
                text = details.status!!.toString(resources),
                themingSelector = OrderHistoryDetailComponent.classSelector(R.string.theme_identifier_class_paragraph)
        )
        // The dot is 6 by 6 and every status uses the same drawable; only the status-dependent
        // theming selector makes one status's dot differ from another's.
        collector.tintingImage(
                layout = ComponentLayout(
                        width = 6,
                        height = 6,
                        margins = intArrayOf(4, 1, 0, 0)),
                themingSelector = OrderSummaryComponent.statusThemeSelector(details.status!!),
                drawable = R.drawable.filter_dot_active
        )
    }
}
