/*
 * Switches to map's Observable for each upstream value; a null value drops the current inner
 * Observable and emits nothing until the next non-null value.
 */
package com.solletix.core.library.reactive.helpers;

import rx.Observable;
import rx.functions.Func1;

public class O {
	public static <T, U> Observable<U> nullSkippingSwitchMap(Observable<T> o, final Func1<T, Observable<U>> map) {
		return o.switchMap(left -> {
            if (left == null) {
                return Observable.empty();
            } else {
                return map.call(left);
            }
        });
	}
}
