/*
 * Defines the closed set of events a component can emit: clicks and layout-transition requests as
 * singletons, and focus, value, editor-action, dialog, external-link and remaining-scroll changes
 * that carry their data.
 */
package com.solletix.core.library.components

import androidx.fragment.app.DialogFragment
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent

sealed class ComponentEvent {
    object OnClick : ComponentEvent()
    object RequestLayoutTransition : ComponentEvent()
    data class OnFocusChange(val hasFocus: Boolean) : ComponentEvent()
    data class OnValueChange(val value: Any?) : ComponentEvent()
    data class OnEditorAction(val event: TextViewEditorActionEvent) : ComponentEvent()
    data class OnOpenDialog(val fragment: DialogFragment) : ComponentEvent()
    data class OnOpenExternalLink(val url: String) : ComponentEvent()
    data class OnRemainingScrollPercentage(val percentage: Double) : ComponentEvent()
}
