/*
 * Static helpers that move accessibility focus to a view, build a spoken description of a
 * component with its checked state, and set a view's content description for a price.
 */
package com.solletix.core.library.util

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.solletix.core.R
import com.solletix.core.library.resources.Resources

class AccessibilityHelper {

    enum class State {
        CHECKED, NOT_CHECKED
    }

    companion object {

        /**
         * A null view is ignored; the view is made focusable and important for accessibility
         * before the focus event and action are sent, so services can act on it.
         */
        fun focusAndReadOutView( view: View? ) {
            view?.apply {
                isFocusable = true
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            }
        }

        fun contentDescriptionWithState(resources: Resources, componentName: Int, state: State): String {
            val componentNameDescription = resources.getString(componentName)
            val stateDescription = when (state) {
                State.CHECKED -> resources.getString(R.string.content_description_button_checked)
                State.NOT_CHECKED -> resources.getString(R.string.content_description_button_not_checked)
            }
            // Joins the component name and the state text with a single space, name first.
            return "$componentNameDescription $stateDescription"
        }

        fun formatPriceForAccessibility(view: View, resources: Resources, currency: String?, effectivePrice: String?, originalPrice: String?) {
            val currencyText = currency.orEmpty()
            // Equal prices, including both being null, use the single-price string; a null
            // effective price then leaves the description unchanged.
            if (effectivePrice == originalPrice) {
                effectivePrice?.let {
                    view.contentDescription = resources.getString(R.string.content_description_effective_price, "$it $currencyText")
                }
            } else if (!effectivePrice.isNullOrEmpty() && !originalPrice.isNullOrEmpty()) {
                view.contentDescription = resources.getString(R.string.content_description_effective_and_orginal_price, "$effectivePrice $currencyText", "$originalPrice $currencyText")
            }
        }

    }
}
