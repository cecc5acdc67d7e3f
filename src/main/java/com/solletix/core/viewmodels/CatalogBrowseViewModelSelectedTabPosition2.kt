/*
 * Extracts the zero-based position of the tab in a tab/event pair and ignores the event, e.g. the
 * third tab yields 2.
 */
package com.solletix.core.viewmodels

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.util.Tuple

import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelSelectedTabPosition2 :
    Function<Tuple<TabLayout.Tab, RxTabLayout.Event?>, Int> {
    override fun apply(tuple: Tuple<TabLayout.Tab, RxTabLayout.Event?>): Int {

        return tuple.first.position
    }
}
