/*
 * Draws the single title placeholder, 146 wide and 14 high, that LoadingRowsLambda wraps in a
 * shimmer above the divider at the top of the loading skeleton.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.color
import kotlin.jvm.internal.Lambda

internal object LoadingTitleLambda : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    receiver.color(layout=ComponentLayout(width=146, height=14, gravity=Gravity.START))
  }
}
