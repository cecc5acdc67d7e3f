/*
 * Builds the theming selector for the centered failed-state stack from a context. It uses only the
 * order history failed view id, not the context and background pair.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.View
import com.solletix.core.R
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import kotlin.jvm.internal.Lambda

internal object FailedViewSelector : Lambda<SimpleSelector<View>>(1), Function1<Context, SimpleSelector<View>> {
  override fun invoke(c: Context): SimpleSelector<View> = Selector.Builder.sel().c(c, arrayOf(R.string.theme_identifier_order_history_failed_view)).build()
}
