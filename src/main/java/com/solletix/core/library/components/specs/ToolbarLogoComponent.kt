/*
 * Describes a toolbar row with an optional logo, an optional back arrow and a menu, laid out as a
 * line. update finds the Toolbar inside the inflated view, fills the menu on the first bind only,
 * and applies the logo and back-arrow state. It then marks the toolbar for theming and sends
 * navigation clicks out as an OnClick event. The returned Subscription removes that click
 * listener, so the caller must unsubscribe before the view is rebound or dropped.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.View
import android.widget.ImageView

import com.solletix.core.R
import com.solletix.core.library.components.ComponentEvent
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.SimpleSelector
import com.solletix.core.library.theming.utils.ThemingUtils
import com.solletix.core.ui.Toolbar

import rx.Subscription
import rx.functions.Action2
import rx.subscriptions.Subscriptions

class ToolbarLogoComponent : Component<ToolbarLogoComponent, View> {

    val logo: Drawable?
    val logoAlpha: Float
    val showBackButton: Boolean
    private val menuInitializer: Action2<Context, Menu>?

    constructor(identifier: String?,
                logo: Drawable? = null,
                logoAlpha: Float = 0f,
                showBackButton: Boolean = false,
                menuInitializer: Action2<Context, Menu>? = null,
                themingSelector: ((Context) -> SimpleSelector<out View>)? = null) : super(identifier,
            Component.ViewConfiguration(ComponentViewClass.TOOLBAR_WITH_LOGO),
            ComponentLayout.LINE,
            themingSelector) {
        this.logo = logo
        this.logoAlpha = logoAlpha
        this.showBackButton = showBackButton
        this.menuInitializer = menuInitializer
    }

    override fun getChildren(): Array<Component<*, *>> {
        return arrayOf()
    }

    override fun update(view: View, previousComponent: ToolbarLogoComponent?): Subscription {

        // Both lookups use !!, so update throws unless the view contains R.id.toolbar, and also
        // R.id.toolbar_logo when a logo is set.
        val toolbar: Toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!

        // Fill menu items
        if (previousComponent == null) {
            // Menu items are added once, and later updates reuse the menu that is already filled.
            menuInitializer?.let {
                it.call(view.context, toolbar.menu)
            }
        }

        if (logo != null) {
            val logoView: ImageView = view.findViewById<ImageView>(R.id.toolbar_logo)!!
            logoView.setImageDrawable(logo)
            logoView.alpha = logoAlpha
        }

        // The icon is changed only when it disagrees with showBackButton, so repeated updates
        // leave an existing arrow in place.
        if (showBackButton && toolbar.navigationIcon == null) {
            toolbar.setNavigationIcon(R.drawable.back_arrow)
        } else if (!showBackButton && toolbar.navigationIcon != null) {
            toolbar.navigationIcon = null
        }

        ThemingUtils.setNeedsTheme(toolbar)

        toolbar.setNavigationOnClickListener { dispatchEvent(ComponentEvent.OnClick) }

        return Subscriptions.create {
            toolbar.setNavigationOnClickListener(null)
        }
    }
}
