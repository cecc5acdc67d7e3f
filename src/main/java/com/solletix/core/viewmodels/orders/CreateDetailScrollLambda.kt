package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.scroll
import com.solletix.core.library.components.SingleComponentCollector
import com.solletix.core.library.components.specs.ScrollComponent
import com.solletix.core.ui.NestedScrollView
import kotlin.jvm.internal.Lambda

/**
 * Keeps the outer lambda as parent so OrderHistoryScrollLambda and the content below it can read the
 * order data captured there.
 */
internal class CreateDetailScrollLambda internal constructor(
    internal val parent: CreateDetailLambda
) : Lambda<Unit>(1), Function1<SingleComponentCollector<ScrollComponent, NestedScrollView>, Unit> {
  override fun invoke(receiver: SingleComponentCollector<ScrollComponent, NestedScrollView>) {
    receiver.scroll(component = OrderHistoryScrollLambda(this))
  }
}
