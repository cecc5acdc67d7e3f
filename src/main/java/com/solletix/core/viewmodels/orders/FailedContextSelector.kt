/*
 * Builds the theming selector for the failed toolbar from a context. It combines the order history
 * content context id with the forms background class id, the same pair LoadingContextSelector
 * uses.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.View
import com.solletix.core.R
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import kotlin.jvm.internal.Lambda

internal object FailedContextSelector : Lambda<SimpleSelector<View>>(1), Function1<Context, SimpleSelector<View>> {
  override fun invoke(c: Context): SimpleSelector<View> = Selector.Builder.sel().c(c, arrayOf(R.string.theme_identifier_context_order_history_content,
      R.string.theme_identifier_class_forms_background)).build()
}
