package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.stack

/**
 * Wraps all detail content in one full-size stack. CreateDetailContentLambda, and through it the
 * totals lambda, climbs through this object to reach the page data.
 */
internal class OrderHistoryScrollLambda(val parent: CreateDetailScrollLambda): (SingleComponentCollector<StackLayoutComponent, LinearLayout>) -> Unit {
    override fun invoke(collector: SingleComponentCollector<StackLayoutComponent, LinearLayout>) {
        collector.stack(
            identifier = "OrderHistoryDetailComponent::scrollComponentId",
            layout = ComponentLayout(width = ComponentLayout.MATCH_PARENT_SIZE, height = ComponentLayout.MATCH_PARENT_SIZE, gravity = Gravity.START, padding = intArrayOf(16, 0, 16, 16)),
            themingSelector = OrderHistoryDetailComponent.classSelector(com.solletix.core.R.string.theme_identifier_order_history_detail_view),
            children = CreateDetailContentLambda(this)
        )
    }
}
