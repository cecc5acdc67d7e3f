/*
 * Narrows a stream of settable field updates to the updates whose key equals the given identifier.
 */
@file:JvmName("FormViewModelKt")

package com.solletix.core.viewmodels.base

import rx.Observable

fun Observable<FormViewModel.SettableField>.valuesOfField(
  identifier: String
): Observable<FormViewModel.SettableField> {
    return filter { it.key == identifier }
}
