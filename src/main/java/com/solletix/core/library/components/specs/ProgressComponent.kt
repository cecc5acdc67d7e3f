/*
 * Describes a progress bar that can only be created through the companion factories, which choose
 * between the regular and small view classes. Both factories make it indeterminate with progress
 * zero. update writes each property to the ProgressBar only on the first binding or when it
 * differs from the previous component.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import rx.Subscription
import rx.functions.Func1

/**
 * The constructor is private, so instances come only from the factories below.
 */
class ProgressComponent private constructor(
       private val indeterminate : Boolean = true,
       private val progress : Int = 0,
        layout: ComponentLayout = ComponentLayout.WRAP_CONTENT,
        themingSelector: ((context:Context)-> SimpleSelector<out View>)?=null,
        viewClass : ComponentViewClass
) : Component<ProgressComponent, ProgressBar>(ViewConfiguration(viewClass), layout, themingSelector?.let { selector->
    Func1<Context, SimpleSelector<out View>> { selector(it) }
}) {

    companion object {

        /**
         * JvmStatic lets Java call this as a static method, while createSmallIndeterminate lacks
         * it, so Java callers reach that one through Companion.
         */
        @JvmStatic
        fun createIndeterminate(layout: ComponentLayout = ComponentLayout.WRAP_CONTENT, themingSelector: ((context:Context)-> SimpleSelector<out View>)?=null) : ProgressComponent {
            return ProgressComponent(true, 0, layout, themingSelector, ComponentViewClass.PROGRESS_BAR)
        }

        fun createSmallIndeterminate(layout: ComponentLayout = ComponentLayout.WRAP_CONTENT, themingSelector: ((context:Context)-> SimpleSelector<out View>)?=null): ProgressComponent {
            return ProgressComponent(true, 0, layout, themingSelector, ComponentViewClass.PROGRESS_BAR_SMALL)
        }
    }

    override fun update(view: ProgressBar, previousComponent: ProgressComponent?): Subscription? {

        // A null previous component means a freshly bound view, so every property is written once.
        if(previousComponent == null || this.indeterminate != previousComponent.indeterminate) {
            view.isIndeterminate=indeterminate
        }

        if(previousComponent == null || this.progress != previousComponent.progress) {
            view.progress=progress
        }

        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }
}
