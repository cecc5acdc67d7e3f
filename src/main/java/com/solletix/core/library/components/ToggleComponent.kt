/*
 * Builds one clickable horizontal row for a labelled switch, made of an optional error icon, the
 * label text and the switch. The hasError flag controls two things: whether the icon is added and
 * which theming classes the label uses. The switch is passed through m.set under switchFieldKey,
 * and the value that call returns becomes the row's switch child. A non-null url selects the
 * TextComponent.create overload that also takes toggleLabelId.
 */
package com.solletix.core.library.components

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.solletix.core.R
import com.solletix.core.library.components.specs.Component
import com.solletix.core.library.components.specs.StackLayoutComponent
import com.solletix.core.library.components.specs.SwitchComponent
import com.solletix.core.library.components.specs.TextComponent
import com.solletix.core.library.components.specs.TintingImageComponent
import com.solletix.core.library.components.specs.composite.ClickableComponent
import com.solletix.core.library.components.specs.composite.withContentDescription
import com.solletix.core.library.theming.selectors.Selector

/**
 * Helper class to create a Toggle.
 */
class ToggleComponent private constructor() {
    companion object {
        fun create(label: CharSequence, hasError: Boolean, m: ChildMap, switchFieldKey: String, toggleLabelId: String, url: String? = null): Component<*, *> {

            // Weight 1f makes the label take all width left over in the horizontal row, which
            // pushes the switch to the far end. Centre-vertical gravity keeps the text aligned
            // with the icon and the switch.
            val labelLayout = ComponentLayout.LINE.copy(
                gravity = Gravity.CENTER_VERTICAL,
                weight = 1f
            )

            // In the error case the error state identifier sits between the paragraph class and
            // the toggle-text class. Otherwise only the two classes are used. Either way the
            // selector is built only when the lambda receives a Context.
            val themingFunction = if (hasError) {
                { context: Context ->
                    Selector.Builder.sel()
                        .c(context, R.string.theme_identifier_class_paragraph,
                            R.string.theme_identifier_state_error,
                            R.string.theme_identifier_class_toggle_text)
                        .build()
                }
            } else {
                { context: Context ->
                    Selector.Builder.sel()
                        .c(context, R.string.theme_identifier_class_paragraph,
                            R.string.theme_identifier_class_toggle_text)
                        .build()
                }
            }

            val imageLayout = ComponentLayout.WRAP_CONTENT.copy(padding = intArrayOf(2, 0, 6, 0))
            // The icon exists only when hasError is true. In every other case it is null, and
            // listOfNotNull later drops it, so the row then holds two children instead of three.
            val errorImage = if (hasError) TintingImageComponent(
                layout = imageLayout,
                themingSelector = { context -> Selector.Builder.sel().c(context, R.string.theme_identifier_state_error).build() },
                drawable = R.drawable.checkout_error_icon
            ) else null
            // The else branch passes url too, but url is always null there.
            val textComponent = if (url != null) TextComponent.create(toggleLabelId, label, labelLayout, themingFunction,url) else TextComponent.create(label, labelLayout, themingFunction,url)
            // The switch uses the label as its content description, so accessibility services
            // announce it by the same text shown beside it.
            val switchComponent = m.set(switchFieldKey, SwitchComponent.create(switchFieldKey).withContentDescription(label))
            // Children are placed left to right as icon, text, switch. In the url case the stack's
            // identifier is the same toggleLabelId that was given to the text.
            val stackLayoutComponent = StackLayoutComponent.create(
                identifier = toggleLabelId,
                orientation = LinearLayout.HORIZONTAL,
                children = *listOfNotNull(errorImage, textComponent, switchComponent).toTypedArray(),
                layout = ComponentLayout.LINE.copy(margins = intArrayOf(4, 0, 0, 0))
            )

            return ClickableComponent(stackLayoutComponent)
        }
    }
}
