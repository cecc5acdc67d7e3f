package com.solletix.core.library.reactive3.bindings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.util.Range
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import com.solletix.core.library.reactive.bindings.RxRecyclerView as RxRecyclerViewV1

/**
 * The RxJava 3 face of reactive.bindings.RxRecyclerView.
 */
class RxRecyclerView {
    companion object {
        /**
         * The range of visible items. layoutManager must be the one installed on recyclerView.
         */
        @JvmStatic
        fun visibleRange(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, initialRange: Range?): Observable<Range> =
                RxJavaInterop.toV3Observable(RxRecyclerViewV1.visibleRange(recyclerView, layoutManager, initialRange))

        /**
         * The adapter position at the centre of recyclerView, as a fractional index.
         */
        @JvmStatic
        fun centerIndexFraction(recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Observable<Float> =
                RxJavaInterop.toV3Observable(RxRecyclerViewV1.centerIndexFraction(recyclerView, layoutManager))

        object Adapter {
            /**
             * The adapter's notifications as collection events, until disposed.
             */
            @JvmStatic
            fun dataChanges(adapter: RecyclerView.Adapter<*>): Observable<CollectionChangeEvent> =
                    RxJavaInterop.toV3Observable(RxRecyclerViewV1.Adapter.dataChanges(adapter))
        }
    }
}
