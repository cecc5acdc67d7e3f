package com.solletix.core.viewmodels.orders

import com.solletix.core.library.components.ContainerComponentCollector
import kotlin.jvm.internal.Lambda

/**
 * The content of the loading skeleton's item stack: the rows of LoadingRowsLambda, whose thumbnail
 * placeholders follow the flag of CreateLoadingLambda, reached through parent.
 */
internal class LoadingContentLambda internal constructor(
    internal val parent: CreateLoadingLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) = LoadingRowsLambda(this)(receiver)
}
