/*
 * Supplies the theming selector for the order history content area: given a Context, it builds a
 * selector that combines the order-history-content context identifier with the forms-background
 * class.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.View
import com.solletix.core.R
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector

internal object OrderHistoryContentSelector : Function1<Context, SimpleSelector<View>> {
    override operator fun invoke(c: Context) = Selector.Builder.sel()
            .c(c, R.string.theme_identifier_context_order_history_content, R.string.theme_identifier_class_forms_background)
            .build()
}
