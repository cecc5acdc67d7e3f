/*
 * Produces deferred theming selectors: the caller gives the theming classes now and supplies the
 * Context later, when the selector is actually built.
 */
package com.solletix.core.library.components

import android.content.Context
import android.view.View
import com.solletix.core.library.theming.selectors.Selector
import com.solletix.core.library.theming.selectors.SimpleSelector

fun classSelector(vararg themingClass: Any): (Context) -> SimpleSelector<out View> {
    return { c ->
        Selector.Builder.sel().c(c, *themingClass).build()
    }
}
