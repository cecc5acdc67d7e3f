/*
 * Describes a display-only radio button, themed with the list item radio class selector, whose
 * checked state is set from the spec rather than by touches.
 */
package com.solletix.core.library.components.specs

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import com.solletix.core.R
import com.solletix.core.library.components.ComponentLayout
import com.solletix.core.library.components.ComponentViewClass
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import rx.Subscription
import rx.functions.Func1

class RadioComponent(
        layoutParams: ComponentLayout = ComponentLayout.WRAP_CONTENT,
        private val checked : Boolean = false)
    : Component<RadioComponent, AppCompatRadioButton>(
        null,
        ViewConfiguration(ComponentViewClass.RADIO_BUTTON,
                Func1<Context, SimpleSelector<out View>> { context -> Selector.Builder.sel().c(context, R.string.theme_identifier_class_list_item_radio).build()}
        ),
        layoutParams, null) {

    override fun update(view: AppCompatRadioButton, previousSpec: RadioComponent?): Subscription? {
        // On the first binding the button is made non-clickable, non-focusable and disabled, so
        // only the spec changes its checked state.
        if (previousSpec == null) {
            view.isClickable = false
            view.isFocusable = false
            view.isEnabled = false
        }
        if (previousSpec == null || previousSpec.checked != checked) {
            // Checked is set in a posted runnable, so it is applied from the view's message queue
            // after the current update returns.
            view.post(object : Runnable {
                override fun run() {
                    view.isChecked = checked
                }
            })
        }
        return null
    }

    override fun getChildren(): Array<Component<*, *>>? {
        return null
    }

}
