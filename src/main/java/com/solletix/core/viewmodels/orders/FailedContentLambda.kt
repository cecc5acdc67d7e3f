/*
 * Fills the failed-state stack by calling orderHistoryLoadingFailed with the resources found two
 * parent hops up, in CreateFailedLambda.
 */
package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector
import kotlin.jvm.internal.Lambda

internal class FailedContentLambda internal constructor(
    private val parent: FailedScrollLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    receiver.orderHistoryLoadingFailed(parent.parent.resources)
  }
}
