/*
 * Declares an RxJava 1 stream of click events carrying Int values.
 */
package com.solletix.core.adapters

import rx.Observable

interface ProductAdapter {

    fun clickEvents(): Observable<Int>

}
