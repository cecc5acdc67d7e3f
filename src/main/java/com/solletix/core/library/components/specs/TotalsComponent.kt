/*
 * Wraps a CartTotalsView bound to a cart totals view model, using a full-width, wrap-height layout
 * with padding values of 16. The binding from bindViewModel is made only on the first update and
 * converted to an RxJava 1 Subscription. Later updates return null and keep the original binding,
 * even if vm differs.
 */
package com.solletix.core.library.components.specs

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.viewmodels.cart.CartTotalsViewModel
import com.solletix.core.views.CartTotalsView

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import rx.Subscription

class TotalsComponent(val vm: CartTotalsViewModel) : Component<TotalsComponent, CartTotalsView>(
        null,
        Component.ViewConfiguration(ComponentViewClass.CART_TOTALS),
        defaultLayout,
        null
) {

    override fun update(view: CartTotalsView, previousSpec: TotalsComponent?): Subscription? {
        return if (previousSpec == null) {
            RxJavaInterop.toV1Subscription(view.bindViewModel(vm))
        } else {
            null
        }
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }

    companion object {
        private val defaultLayout = ComponentLayout.b()
                .setWidthMatchParent()
                .setHeightWrapContent()
                .setPadding(16, 16)
                .build()
    }
}
