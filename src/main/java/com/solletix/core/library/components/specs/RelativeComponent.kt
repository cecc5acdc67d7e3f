/*
 * Declares a component that mounts a RelativeLayout, applies its gravity, and hands its items on
 * as children, each placed with RelativeLayout.LayoutParams built from its own layout.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector

import rx.Subscription
import rx.functions.Func1

class RelativeComponent(
    identifier: String? = null,
    layoutParams: ComponentLayout = ComponentLayout.MATCH_PARENT,
    val gravity: Int = Gravity.CENTER_VERTICAL,
    val items: Array<Component<*, *>>,
    themingSelector: ((Context) -> SimpleSelector<out View>)? = null
) : Component<RelativeComponent, RelativeLayout>(
    identifier,
    Component.ViewConfiguration(ComponentViewClass.RELATIVE_LAYOUT),
    layoutParams,
    themingSelector?.let { selector -> Func1<Context, SimpleSelector<out View>> { selector(it) } }
) {

    // Copies only the width, the height and the four margins from the child's marginLayoutParams
    // into a new RelativeLayout.LayoutParams, so each child starts with no relative rules of its
    // own.
    override fun childComponentLayoutParams(component: Component<*, *>): ViewGroup.LayoutParams {
        val lp = component.layout.marginLayoutParams()
        val newLp = RelativeLayout.LayoutParams(lp.width, lp.height)
        newLp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
        return newLp

    }

    override fun update(view: RelativeLayout, previousComponent: RelativeComponent?): Subscription? {
        // Gravity is written on the first update or when it changed from the previous component.
        // An unchanged value leaves the view alone.
        if (previousComponent == null || previousComponent.gravity != this.gravity) {
            view.gravity = gravity
        }
        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return items
    }
}
