/*
 * Filter for the tab-event pairs that WithLatestFromCombiner builds: it keeps a pair only when its
 * Boolean is false and drops it when the flag is set.
 */
package com.solletix.core.fragments

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.util.Tuple
import kotlin.Pair

private object BottomTabNotSelectedPredicate : io.reactivex.rxjava3.functions.Predicate<Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean>> {
    override fun test(t: Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean>): Boolean {
        return !t.second
    }
}
