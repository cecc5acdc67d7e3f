package com.solletix.core.viewmodels.orders

import android.content.Context
import android.view.View
import com.solletix.core.R
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector
import kotlin.jvm.internal.Lambda

/**
 * The detail screen's context, with the same two theme identifiers as the loading and failed
 * screens, so all three share one background.
 */
internal object DetailToolbarSelector : Lambda<SimpleSelector<View>>(1), Function1<Context, SimpleSelector<View>> {
  override fun invoke(c: Context): SimpleSelector<View> = Selector.Builder.sel().c(c, arrayOf(R.string.theme_identifier_context_order_history_content,
      R.string.theme_identifier_class_forms_background)).build()
}
