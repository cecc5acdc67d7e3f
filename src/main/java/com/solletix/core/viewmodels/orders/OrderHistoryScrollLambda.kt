package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.stack
import com.solletix.core.ui.NestedScrollView

/**
 * Wraps all detail content in one full-size stack. OrderHistoryContentLambda, and through it the
 * totals lambda, climbs through this object to reach the page data.
 */
class OrderHistoryScrollLambda(val parent: OrderHistoryDetailLambdaPage): (SingleComponentCollector<ScrollComponent, NestedScrollView>) -> Unit {
    override fun invoke(collector: SingleComponentCollector<ScrollComponent, NestedScrollView>) {
        collector.stack(
            key = "OrderHistoryDetailComponent::scrollComponentId",
            layout = ComponentLayout(width = -1, height = -1, gravity = Gravity.START, padding = intArrayOf(16, 0, 16, 16)),
            classNames = OrderHistoryDetailComponent.classSelector(com.solletix.core.R.string.theme_identifier_order_history_detail_view),
            block = OrderHistoryContentLambda(this)
        )
    }
}
