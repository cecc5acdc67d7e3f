/*
 * Wraps an image view whose drawable and scale type both come from a single DrawableChange. A
 * missing layout falls back to wrap content, and a Kotlin selector lambda is adapted to the Func1
 * that the base class expects.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.viewmodels.helpers.DrawableChange
import rx.Subscription
import rx.functions.Func1

class LoadableImageComponent(identifier: String?, layout: ComponentLayout?,
                             themingSelector: ((context:Context)-> SimpleSelector<out View>)?, private val drawableChange: DrawableChange) : Component<LoadableImageComponent, ImageView>(identifier, ViewConfiguration(ComponentViewClass.LOADABLE_IMAGE_VIEW), layout?:ComponentLayout.WRAP_CONTENT, themingSelector?.let { selector->
    Func1<Context, SimpleSelector<out View>> { selector(it) }
}) {

    // The drawable and scale type are reapplied on every update, whatever the previous component
    // held.
    override fun update(view: ImageView, previousComponent: LoadableImageComponent?): Subscription? {
        view.setImageDrawable(drawableChange.drawable)
        view.scaleType=drawableChange.scaleType
        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }
}
