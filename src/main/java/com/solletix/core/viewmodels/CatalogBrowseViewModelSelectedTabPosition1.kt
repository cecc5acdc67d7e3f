/*
 * Lets a tab/event pair through only when its event is RxTabLayout.Event.SELECTED, compared by
 * identity; any other event, including null, is dropped.
 */
package com.solletix.core.viewmodels

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.util.Tuple

import io.reactivex.rxjava3.functions.Predicate

internal object CatalogBrowseViewModelSelectedTabPosition1 :
    Predicate<Tuple<TabLayout.Tab, RxTabLayout.Event?>> {
    override fun test(tuple: Tuple<TabLayout.Tab, RxTabLayout.Event?>): Boolean {

        return tuple.second === RxTabLayout.Event.SELECTED
    }
}
