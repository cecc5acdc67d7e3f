package com.solletix.core.library.reactive3.bindings

import android.app.Activity
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import com.solletix.core.library.reactive.bindings.RxActivity as RxActivityV1

/**
 * The RxJava 3 face of reactive.bindings.RxActivity.
 */
class RxActivity {
    companion object {
        /**
         * The current keyboard visibility first, then every change.
         */
        @JvmStatic
        fun keyboardVisibilityChanges(activity: Activity): Observable<Boolean> =
                RxJavaInterop.toV3Observable(RxActivityV1.keyboardVisibilityChanges(activity))
    }
}
