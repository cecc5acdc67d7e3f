package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.stack
import com.solletix.core.ui.NestedScrollView
import kotlin.jvm.internal.Lambda

internal class FailedScrollLambda internal constructor(
    internal val parent: CreateFailedLambda
) : Lambda(1), Function1<SingleComponentCollector<ScrollComponent, NestedScrollView>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<ScrollComponent, NestedScrollView>) {
    // Gravity 17 equals Android's Gravity.CENTER, so the failure content is centred. With
    // scrollHorizontal false, it scrolls vertically only.
    receiver.stack(scrollComponentId="OrderHistoryDetailComponent::scrollComponentId", gravity = 17, scrollHorizontal = false, layout=ComponentLayout.MATCH_PARENT, selector = com.solletix.core.viewmodels.orders.FailedViewSelector,
        content = FailedContentLambda(this))
  }
}
