/*
 * Lays out one skeleton row as a horizontal, wrap-sized stack. Its children come from
 * LoadingThumbnailLambda, which may add a thumbnail block beside the text lines.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import android.widget.LinearLayout
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.stack
import kotlin.jvm.internal.Lambda

internal class LoadingRowLambda internal constructor(
    internal val parent: LoadingRowsLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    // Passes this as parent because LoadingThumbnailLambda reads shouldShowThumbnails four parent
    // hops up, starting from this instance.
    receiver.stack(orientation = LinearLayout.HORIZONTAL, gravity = Gravity.START, layout=ComponentLayout(width=ComponentLayout.WRAP_CONTENT_SIZE, height=ComponentLayout.WRAP_CONTENT_SIZE, gravity=Gravity.START, margins=intArrayOf(0, 16, 0, 8)),
        children=LoadingThumbnailLambda(this))
  }
}
