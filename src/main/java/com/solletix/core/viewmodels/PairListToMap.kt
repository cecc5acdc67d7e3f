package com.solletix.core.viewmodels

import com.solletix.core.models.navigation.MenuItem

import io.reactivex.rxjava3.functions.Function

// Collects the zipped (page id, child items) pairs into a map, skipping anything that is not a pair.
internal object PairListToMap : Function<Array<Any>, Map<String, List<MenuItem>>> {
    /**
     * The cast checks only that the element is a Pair, not its type arguments; duplicate page ids
     * keep the last entry.
     */
    override fun apply(pairs: Array<Any>): Map<String, List<MenuItem>> = pairs.mapNotNull { it as? Pair<String, List<MenuItem>> }.toMap()
}
