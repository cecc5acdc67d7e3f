package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.color
import com.solletix.core.library.components.stack
import kotlin.jvm.internal.Lambda

internal class LoadingThumbnailLambda internal constructor(
    private val parent: LoadingRowLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  /**
   * Climbs four parent hops, so adding or removing a nesting level changes how far this chain must
   * reach.
   */
  override fun invoke(receiver: ContainerComponentCollector) {
    // The flag is captured by the outermost loading toolbar lambda
    if (parent.parent.parent.parent.shouldShowThumbnails) {
      // When thumbnails are off this bar is skipped, and the text column starts at the row's start
      // edge.
      receiver.color(layout=ComponentLayout(width=82, height=110, gravity=Gravity.START, margins=intArrayOf(0, 0, 13, 8)))
    }
    receiver.stack(gravity = Gravity.START, children = LoadingTextLinesLambda)
  }
}
