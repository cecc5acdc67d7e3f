/*
 * Builds a static, centered empty-state view: a tinted search icon above a title styled as H2 and
 * a description styled as a paragraph. The icon and both texts are looked up through the Resources
 * wrapper. The companion's create assembles the view with the component DSL, nesting the three
 * children in one stack that fills its parent, and returns the resulting StackLayoutComponent. It
 * keeps no state, so each call builds a new tree.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.classSelector
import com.solletix.core.library.components.component
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.stack
import com.solletix.core.library.components.text
import com.solletix.core.library.components.tintingImage
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector

class OrderHistoryLoadingFailedComponent {

    private fun classSelector(themingClass: Int): (Context) -> SimpleSelector<out View> = { c ->
        Selector.Builder.sel().c(c, themingClass).build()
    }

    companion object {

        // Centered empty state: icon, title and description
        fun create(resources: Resources): StackLayoutComponent {
            return component {
                stack(
                    gravity = Gravity.CENTER,
                    layout = ComponentLayout.MATCH_PARENT
                ) {
                    // Only the fourth margin value is set here (16), against 8 under the title, so
                    // the gaps shrink down the column; the drawable id is looked up from a string
                    // resource key.
                    tintingImage(
                        layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, margins = intArrayOf(0, 0, 0, 16)),
                        drawable = resources.getDrawableId(R.string.asset_search_48dp)
                    )
                    // The text is read when create runs, not when the view is drawn, and styled by
                    // the theme class that a string resource names.
                    text(text = resources.getString(R.string.empty_state_title_default),
                            layout = ComponentLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, margins = intArrayOf(0, 0, 0, 8)),
                            themingSelector = classSelector(R.string.theme_identifier_class_h2))
                    // No layout is passed, so the description falls back to the text builder's
                    // default layout.
                    text(text = resources.getString(R.string.empty_state_description_default),
                            themingSelector = classSelector(R.string.theme_identifier_class_paragraph))
                }
            }
        }
    }
}
