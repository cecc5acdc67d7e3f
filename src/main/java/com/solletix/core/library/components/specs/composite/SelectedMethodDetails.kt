/*
 * Models which detail UI a chosen checkout method shows. Pick-up points carry their component
 * state and text carries a string, while select shows either the whole option list or one chosen
 * option.
 */
package com.solletix.core.library.components.specs.composite

import com.solletix.core.models.checkout.CheckoutMethodOptions

sealed class SelectedMethodDetails {

    data class PickUpPoints(val state: PickUpPointsMethodDetailsComponent.State) : SelectedMethodDetails()

    object Form : SelectedMethodDetails()
    object Address : SelectedMethodDetails()
    data class Text(val text: String) : SelectedMethodDetails()
    object Redirect : SelectedMethodDetails()
    object None : SelectedMethodDetails()

    /**
     * Select takes one of two forms: the full option list with its collapse flags, or a single
     * chosen option that notes whether more options can be revealed.
     */
    sealed class Select : SelectedMethodDetails() {
        data class List(
            val options: kotlin.collections.List<CheckoutMethodOptions.Select.Option>,
            val isCollapsed: Boolean,
            val shouldCollapse: Boolean
        ) : Select()

        data class Selected(
            val option: CheckoutMethodOptions.Select.Option,
            val hasMoreOptionsToShow: Boolean
        ) : Select()
    }
}
