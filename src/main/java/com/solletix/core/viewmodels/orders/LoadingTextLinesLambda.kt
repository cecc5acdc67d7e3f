package com.solletix.core.viewmodels.orders

import android.view.Gravity
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ContainerComponentCollector
import com.solletix.core.library.components.color
import kotlin.jvm.internal.Lambda

internal object LoadingTextLinesLambda : Lambda<Unit>(1), Function1<ContainerComponentCollector, Unit> {
  override fun invoke(receiver: ContainerComponentCollector) {
    receiver.color(layout=ComponentLayout(width=150, height=13, gravity=Gravity.START, margins=intArrayOf(0, 4, 0, 0)))
    // The range 0..2 is inclusive, giving three lines here and five blocks in all.
    for (i in 0..2) {
      receiver.color(layout=ComponentLayout(width=68, height=13, gravity=Gravity.START, margins=intArrayOf(0, 8, 0, 0)))
    }
    receiver.color(layout=ComponentLayout(width=48, height=13, gravity=Gravity.START, margins=intArrayOf(0, 12, 0, 0)))
  }
}
