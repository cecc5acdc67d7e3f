/*
 * Provides a LinearLayout tab for one menu item. newInstance inflates it from the menu_item_tab
 * layout, and themeAccordingToMenuItemSpec styles it through ThemingUtils with a style id built
 * from the item's id.
 */
package com.solletix.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.theming.utils.ThemingUtils

class MenuItemTabView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    data class MenuItemSpec(
            var title: String,
            var hasChildren: Boolean,
            var id: String
    )

    fun themeAccordingToMenuItemSpec(menuItemSpec: MenuItemSpec) {
        /**
         * The style id is the prefix plus the spec id, so an id of "home" gives "item_tab_home";
         * title and hasChildren are not read here.
         */
        ThemingUtils.style(this).id(TAB_STYLE_ID_PREFIX + menuItemSpec.id)
    }

    companion object {
        const val TAB_STYLE_ID_PREFIX = "item_tab_"

        @JvmStatic
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup?): MenuItemTabView {
            // attachToRoot is false, so parent only supplies layout params and the caller must add
            // the view; the cast fails unless the layout's root is a MenuItemTabView.
            return inflater.inflate(R.layout.menu_item_tab, parent, false) as MenuItemTabView
        }
    }
}
