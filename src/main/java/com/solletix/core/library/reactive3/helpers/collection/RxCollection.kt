package com.solletix.core.library.reactive3.helpers.collection

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.ObservableMap
import io.reactivex.rxjava3.functions.Consumer
import rx.functions.Action1
import com.solletix.core.library.reactive.helpers.collection.RxCollection as RxCollectionV1

/**
 * The RxJava 3 face of reactive.helpers.collection.RxCollection: the same index-keyed map updates,
 * as Consumers.
 */
class RxCollection {
    companion object {
        /**
         * Applies each event to the map in one batch, so the map emits one event per change.
         */
        @JvmStatic
        fun <T> applyChanges(map: ObservableMap<Int, T>, itemChanged: Consumer<Int>?): Consumer<CollectionChangeEvent> {
            val apply = RxCollectionV1.applyChanges(map, toAction(itemChanged))
            return Consumer { apply.call(it) }
        }

        @JvmStatic
        fun <T> applyChanges(map: MutableMap<Int, T>, itemChanged: Consumer<Int>?): Consumer<CollectionChangeEvent> {
            val apply = RxCollectionV1.applyChanges(map, toAction(itemChanged))
            return Consumer { apply.call(it) }
        }

        private fun toAction(itemChanged: Consumer<Int>?): Action1<Int>? =
                itemChanged?.let { consumer -> Action1<Int> { consumer.accept(it) } }
    }
}
