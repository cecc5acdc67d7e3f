/*
 * Compares a previous and a new state to decide whether the view should scroll to the selected
 * method.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.components.specs.composite.CheckoutMethodRadioGroupComponent
import com.solletix.core.library.components.specs.composite.SelectedMethodDetails
import kotlin.Pair

// Id of the selected method to scroll to once its option list collapses or an option gets selected
internal val ScrollChangeId: (Pair<CheckoutSelectMethodViewModel.State?, CheckoutSelectMethodViewModel.State>) -> String? =
    { (oldState, newState) ->
        val selectedMethod = newState.checkoutMethods.firstOrNull { it.code == newState.selectedCheckoutMethod?.code }
        when {
            // There is no scroll without a previous state or when the selection cannot be found in
            // the new list.
            oldState == null || selectedMethod == null -> null
            // Only a previous Select.List can trigger a scroll, and this check also lets the later
            // branch read its isCollapsed.
            oldState.selectedMethodDetails !is SelectedMethodDetails.Select.List -> null
            // Switching to a different method never scrolls; only a change within the same method
            // does.
            oldState.selectedCheckoutMethod?.code != newState.selectedCheckoutMethod?.code -> null
            // Example: old List with isCollapsed false and new List with isCollapsed true for the
            // same code returns that method's id.
            newState.selectedMethodDetails is SelectedMethodDetails.Select.List &&
                    !oldState.selectedMethodDetails.isCollapsed &&
                    newState.selectedMethodDetails.isCollapsed -> {
                CheckoutMethodRadioGroupComponent.idForCheckoutMethod(selectedMethod)
            }
            // Moving from the list to a selected option also returns the id.
            newState.selectedMethodDetails is SelectedMethodDetails.Select.Selected -> {
                CheckoutMethodRadioGroupComponent.idForCheckoutMethod(selectedMethod)
            }
            else -> null
        }
    }
