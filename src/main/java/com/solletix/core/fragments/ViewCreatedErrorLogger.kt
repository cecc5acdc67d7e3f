/*
 * Logs any RxJava 3 error at error level, prefixed with onViewCreated.
 */
package com.solletix.core.fragments

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

private object ViewCreatedErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("stateErrorXYZ", "onViewCreated: " + t)
    }
}
