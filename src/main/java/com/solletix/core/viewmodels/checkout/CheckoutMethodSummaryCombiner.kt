/*
 * Builds the summary card spec for one checkout field, as an RxJava 1 combine function. Its inputs
 * are the checkout state, the current errors, the resolved selected method and the icon spec. The
 * constructor fixes the field, two lookups into the state, the store configuration for price
 * formatting, and the card's layout, header, empty-state title and identifier. Each call picks the
 * first of five ordered cases that matches.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.models.checkout.ResolvedSelectedCheckoutMethod
import rx.functions.Func4

internal class CheckoutMethodSummaryCombiner(val checkoutField: CheckoutField,
                                             val methodsFromState: (CheckoutState) -> Any?,
                                             val selectedMethodFromState: (CheckoutState) -> Any?,
                                             val storeConfiguration: StoreConfiguration,
                                             val layoutId: String,
                                             val header: String,
                                             val titleForEmptyState: String,
                                             val cardId: String)
    : Func4<CheckoutState, Set<CheckoutResponseError>, ResolvedSelectedCheckoutMethod?, CheckoutOverviewViewModel.Companion.IconSpec, CheckoutOverviewViewModel.Companion.SummarySpec> {
    override fun call(state: CheckoutState, errors: Set<CheckoutResponseError>, selectedMethod: ResolvedSelectedCheckoutMethod?, iconSpec: CheckoutOverviewViewModel.Companion.IconSpec): CheckoutOverviewViewModel.Companion.SummarySpec {
        val hasError = errors.any { error -> error.isErrorForField(checkoutField) }
        val valuesNeeded = state.checkout.hasValuesNeeded(checkoutField)
        // Both lookups test only for null, so any non-null value counts as present.
        val methodsEmpty = methodsFromState(state) == null
        val missingField = selectedMethodFromState(state) == null
        val hasOptionSelected = selectedMethod != null
        // This is formatted even with no selected method, in which case null price and subtitle
        // are passed.
        val priceAndSubtitle = CheckoutOverviewViewModel.formatPriceAndSubtitle(selectedMethod?.price, selectedMethod?.subtitle, storeConfiguration)
        val title = selectedMethod?.title ?: titleForEmptyState

        // Order matters: a field needing no values stays disabled even when nothing is selected.
        return when {
            // No values needed for this field: inactive card
            !valuesNeeded -> CheckoutOverviewViewModel.Companion.SummarySpec(layoutId, header, title, priceAndSubtitle, iconSpec, hasError, enabled = false, identifier = cardId)
            // This branch and the next build the same spec as the final else branch. Their only
            // effect is to keep the card out of the forced-error branch when either lookup returns
            // null. Example: both lookups are non-null but no method resolved, so the card is
            // forced into error and shows the raw subtitle instead of the formatted price.
            methodsEmpty -> CheckoutOverviewViewModel.Companion.SummarySpec(layoutId, header, title, priceAndSubtitle, iconSpec, hasError, enabled = true, identifier = cardId)
            missingField -> CheckoutOverviewViewModel.Companion.SummarySpec(layoutId, header, title, priceAndSubtitle, iconSpec, hasError, enabled = true, identifier = cardId)
            // No method selected: always shown as an error
            !hasOptionSelected -> CheckoutOverviewViewModel.Companion.SummarySpec(layoutId, header, title, selectedMethod?.subtitle, iconSpec, hasError = true, enabled = true, identifier = cardId)
            else -> CheckoutOverviewViewModel.Companion.SummarySpec(layoutId, header, title, priceAndSubtitle, iconSpec, hasError, enabled = true, identifier = cardId)
        }
    }
}
