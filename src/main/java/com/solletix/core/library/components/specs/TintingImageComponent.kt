/*
 * Describes an image view in the component tree whose bitmap comes from a function of the view's
 * Context, so callers can supply a drawable resource id, a ready bitmap or their own provider. All
 * three constructors lead into the first one, which stores the provider and scale type. It passes
 * a fixed view class and a layout to the base Component, using wrap content when no layout is
 * given. On update, the bitmap is built and set only on the first bind or when the provider
 * differs from the previous component's, while the scale type is applied every time.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.views.util.BitmapUtils

import rx.Subscription

class TintingImageComponent : Component<TintingImageComponent, ImageView> {

    private val bitmapProvider: (Context) -> Bitmap?
    private val scaleType: ImageView.ScaleType

    constructor(
            identifier: String?,
            layout: ComponentLayout?,
            themingSelector: ((Context) -> SimpleSelector<out View>)?,
            bitmapProvider: (Context) -> Bitmap?,
            scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
    ) : super(
            identifier,
            Component.ViewConfiguration(ComponentViewClass.TINTING_IMAGE_VIEW),
            layout ?: ComponentLayout.WRAP_CONTENT,
            themingSelector
    ) {
        this.bitmapProvider = bitmapProvider
        this.scaleType = scaleType
    }

    public constructor(
            identifier: String? = null,
            layout: ComponentLayout? = null,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
            drawable: Int
    ) : this(
            identifier,
            layout,
            themingSelector,
            drawableBitmapProvider(drawable)
    )

    public constructor(
            identifier: String? = null,
            layout: ComponentLayout? = null,
            themingSelector: ((Context) -> SimpleSelector<out View>)? = null,
            bitmap: Bitmap?,
            scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
    ) : this(
            identifier,
            layout,
            themingSelector,
            { bitmap },
            scaleType
    )

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }

    override fun update(view: ImageView, previousComponent: TintingImageComponent?): Subscription? {

        // Providers are compared with !=, which for lambdas is reference equality, so two
        // components built separately from the same drawable id or bitmap still count as different
        // and load the bitmap again.
        if (previousComponent == null || previousComponent.bitmapProvider != bitmapProvider) {
            view.setImageBitmap(bitmapProvider(view.context))
        }
        view.scaleType = scaleType

        return null
    }

    companion object {
        fun drawableBitmapProvider(drawable: Int): (Context) -> Bitmap? {
            return {
                try {
                    // The drawable is resolved with the context's theme, and a missing resource id
                    // gives a null bitmap and a log line instead of an exception.
                    BitmapUtils.drawableToBitmap(it.resources.getDrawable(drawable, it.theme))
                } catch (e: Resources.NotFoundException) {
                    Log.i("TintingImageComponent", "Could not find drawable for resource identifier $drawable")
                    null
                }
            }
        }
    }
}
