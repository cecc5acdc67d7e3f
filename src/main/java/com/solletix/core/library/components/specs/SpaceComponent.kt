/*
 * Renders a plain View with no identifier, no children and no theming, and never changes it after
 * creation, so it only occupies layout space.
 */
package com.solletix.core.library.components.specs

import android.view.View
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import rx.Subscription

class SpaceComponent(layoutParams: ComponentLayout = FILL) : Component<SpaceComponent, View>(
    null, ViewConfiguration(ComponentViewClass.SPACE), layoutParams, null) {

    override fun update(view: View, previousSpec: SpaceComponent?): Subscription? {
        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }

    companion object {

        /**
         * Zero width and height with weight 1, so where the parent honours weight the view expands
         * into the leftover room.
         */
        val FILL: ComponentLayout = ComponentLayout.b().setWidth(0).setHeight(0).setWeight(1f).build()

    }

}
