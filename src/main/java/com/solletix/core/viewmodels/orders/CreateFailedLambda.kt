/*
 * Builds the toolbar layer for when the order history detail fails to load. It is a full-size
 * toolbar with a back button and no logo drawable, themed by FailedContextSelector, and its scroll
 * body comes from FailedScrollLambda.
 */
package com.solletix.core.viewmodels.orders

import android.widget.LinearLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ToolbarLayoutComponent
import com.solletix.core.library.components.toolbarWithLogo
import com.solletix.core.library.resources.Resources
import kotlin.jvm.internal.Lambda

/**
 * Holds only resources, which FailedContentLambda reaches through FailedScrollLambda and passes to
 * orderHistoryLoadingFailed.
 */
internal class CreateFailedLambda internal constructor(
    internal val resources: Resources
) : Lambda<Unit>(1), Function1<SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<ToolbarLayoutComponent, LinearLayout>) {
    receiver.toolbarWithLogo(
        identifier="OrderHistoryDetailComponent::toolbarLayoutId", drawable=null, showBackButton = true, layout=ComponentLayout(width=ComponentLayout.MATCH_PARENT_SIZE, height=ComponentLayout.MATCH_PARENT_SIZE),
        themingSelector = com.solletix.core.viewmodels.orders.FailedContextSelector, component = FailedScrollLambda(this))
  }
}
