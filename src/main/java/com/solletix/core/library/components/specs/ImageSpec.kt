/*
 * Sealed choice between an image given as a DrawableChange or a resource id.
 */
package com.solletix.core.library.components.specs

sealed class ImageSpec {

    class DrawableChange(val drawableChange: com.solletix.core.viewmodels.helpers.DrawableChange) : ImageSpec()

    class DrawableRes(val drawableRes : Int) : ImageSpec()
}
