/*
 * Identity map for RxJava 1 Boolean streams: each flag passes through unchanged.
 */
package com.solletix.core.fragments

private object ResetFlagMapper : rx.functions.Func1<Boolean, Boolean> {
    override fun call(t1: Boolean): Boolean {
        return t1
    }

}
