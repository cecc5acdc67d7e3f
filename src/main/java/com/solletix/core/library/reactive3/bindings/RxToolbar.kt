/*
 * Adapts the RxJava 1 toolbar navigation-click stream to an RxJava 3 Observable through
 * RxJavaInterop.
 */
package com.solletix.core.library.reactive3.bindings

import androidx.appcompat.widget.Toolbar
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import com.solletix.core.library.reactive.bindings.RxToolbar as RxToolbarV1

/**
 * The RxJava 3 face of reactive.bindings.RxToolbar.
 */
class RxToolbar {
    companion object {
        /**
         * JvmStatic lets Java call it as RxToolbar.navigationItemClicks.
         */
        @JvmStatic
        fun navigationItemClicks(toolbar: Toolbar): Observable<Any> = RxJavaInterop.toV3Observable(RxToolbarV1.navigationItemClicks(toolbar))
    }
}
