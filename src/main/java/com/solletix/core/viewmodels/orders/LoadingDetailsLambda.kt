/*
 * Adds three left-aligned placeholder color blocks, each 13 high, as a loading skeleton.
 */
package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.color
import kotlin.jvm.internal.Lambda

internal object LoadingDetailsLambda : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    receiver.color(layout=ComponentLayout(width=65, height=13, gravity=Gravity.START))
    // The second block is the widest at 98. It and the third carry the margin array 0, 13, 0, 0,
    // which the first block omits.
    receiver.color(layout=ComponentLayout(width=98, height=13, gravity=Gravity.START, margins=intArrayOf(0, 13, 0, 0)))
    receiver.color(layout=ComponentLayout(width=65, height=13, gravity=Gravity.START, margins=intArrayOf(0, 13, 0, 0)))
  }
}
