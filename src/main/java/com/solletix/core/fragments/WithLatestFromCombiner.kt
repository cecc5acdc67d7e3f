/*
 * Pairs a tab-event tuple with a Boolean, which is the shape that BottomTabNotSelectedPredicate
 * filters and BottomTabTupleMapper unwraps. As a BiFunction it fits withLatestFrom, joining each
 * tab event with the latest flag.
 */
package com.solletix.core.fragments

import com.google.android.material.tabs.TabLayout
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.util.Tuple
import kotlin.Pair

private class WithLatestFromCombiner<T1, T2, R> : io.reactivex.rxjava3.functions.BiFunction<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean, Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean>> {
    override fun apply(t1: Tuple<TabLayout.Tab, RxTabLayout.Event>, t2: Boolean): Pair<Tuple<TabLayout.Tab, RxTabLayout.Event>, Boolean> {
        return Pair(t1, t2)
    }

}
