/*
 * Unwraps the tab-event pairs that WithLatestFromCombiner builds, returning the tab and event
 * tuple and discarding the Boolean, so a filtered pair goes back to the plain tuple.
 */
package com.solletix.core.fragments

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.util.Tuple
import kotlin.Pair

private object BottomTabTupleMapper : io.reactivex.rxjava3.functions.Function<Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean>, Tuple<TabLayout.Tab, RxTabLayout.Event>> {
    override fun apply(t: Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean>): Tuple<TabLayout.Tab, RxTabLayout.Event> {
        return t.first
    }
}
