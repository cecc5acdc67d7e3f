/*
 * Builds the scroll body of the failed state: a centered, parent-filling stack themed by
 * FailedViewSelector, whose children come from FailedContentLambda.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.library.components.stack
import com.solletix.core.ui.NestedScrollView
import android.widget.LinearLayout
import com.solletix.core.library.components.scroll
import com.solletix.core.library.components.specs.StackLayoutComponent
import kotlin.jvm.internal.Lambda

/**
 * Internal so that FailedContentLambda can read parent.resources.
 */
internal class FailedScrollLambda internal constructor(
    internal val parent: CreateFailedLambda
) : Lambda<Unit>(1), Function1<SingleComponentCollector<ScrollComponent, NestedScrollView>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<ScrollComponent, NestedScrollView>) {
    // Passes this@FailedScrollLambda rather than the stack builder's receiver, so
    // FailedContentLambda can reach CreateFailedLambda through its parent.
    receiver.scroll<StackLayoutComponent, LinearLayout> { stack(identifier="OrderHistoryDetailComponent::scrollComponentId", gravity = Gravity.CENTER, layout=ComponentLayout.MATCH_PARENT, themingSelector = com.solletix.core.viewmodels.orders.FailedViewSelector,
        children = FailedContentLambda(this@FailedScrollLambda)) }
  }
}
