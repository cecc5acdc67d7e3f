/*
 * Read-only access to an indexed collection of objects, plus a stream that announces changes to
 * it.
 */
package com.solletix.core.viewmodels.base;

import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;

import rx.Observable;

public interface CollectionViewModel<T> {
    int getObjectCount();
    T getObject(int index);

    Observable<CollectionChangeEvent> collectionChanges();
}
