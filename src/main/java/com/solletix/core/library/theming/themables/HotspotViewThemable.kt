/*
 * Maps the generic foreground and background colors onto the hotspot view's foregroundColor and
 * circleColor properties.
 */
package com.solletix.core.library.theming.themables

import com.solletix.core.ui.HotspotView

class HotspotViewThemable(view: HotspotView) : ViewThemable<HotspotView>(view) {

    override fun setForegroundColor(color: Int) {
        view.foregroundColor = color
    }

    override fun setBackgroundColor(color: Int) {
        view.circleColor = color
    }
}
