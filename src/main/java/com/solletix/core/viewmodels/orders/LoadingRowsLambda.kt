/*
 * Builds the loading skeleton list: a shimmer-wrapped title placeholder, a divider of height 1,
 * then two shimmer-wrapped rows.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.divider
import com.solletix.core.library.components.shimmer
import kotlin.jvm.internal.Lambda

internal class LoadingRowsLambda internal constructor(
    internal val parent: LoadingContentLambda
) : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    receiver.shimmer(layout=ComponentLayout(width=ComponentLayout.MATCH_PARENT_SIZE, height=ComponentLayout.WRAP_CONTENT_SIZE, gravity=Gravity.START, margins=intArrayOf(0, 20, 0, 0)), children = LoadingTitleLambda)
    receiver.divider(layout=ComponentLayout(width=ComponentLayout.MATCH_PARENT_SIZE, height=1, gravity=Gravity.CENTER, margins=intArrayOf(0, 18, 0, 0)))
    // The range 0..1 is inclusive, so this runs twice and adds two placeholder rows. Each row gets
    // a fresh LoadingRowLambda with this as parent, so its thumbnail check can reach the flag
    // further up.
    for (index in 0..1) {
      receiver.shimmer(layout=ComponentLayout(width=ComponentLayout.MATCH_PARENT_SIZE, height=ComponentLayout.WRAP_CONTENT_SIZE, gravity=Gravity.START), children=LoadingRowLambda(this))
    }
  }
}
