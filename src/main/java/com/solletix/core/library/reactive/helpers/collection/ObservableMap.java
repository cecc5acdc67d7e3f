/*
 * A HashMap that publishes a generic change event on an rx PublishSubject after each mutating call
 * that may have altered its contents, so subscribers re-read the whole map rather than individual
 * keys. Mutations inside batch or batchV3 are silenced through the shared batchInProgress flag,
 * and one event is sent when the block ends, even if it throws. The asObservable variants emit the
 * map itself first and then again on each event, and the V3 methods bridge the same subject
 * through the interop library.
 */
package com.solletix.core.library.reactive.helpers.collection;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.functions.Action;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class ObservableMap<K, V> extends HashMap<K, V> {
    public final PublishSubject<CollectionChangeEvent> eventSubject = PublishSubject.create();

    /**
     * Public and checked by emit, so setting it directly also suppresses events.
     */
    public boolean batchInProgress;

    public ObservableMap() {
    }

    public ObservableMap(int initialCapacity) {
        super(initialCapacity);
    }

    public ObservableMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public ObservableMap(Map<? extends K, ? extends V> m) {
        super(m);
    }

    /**
     * Observes the event stream of the map. Use carefully as it generally brakes functional programming
     * @return observable with change events of the map
     */
    public rx.Observable<CollectionChangeEvent> observe() {
        return eventSubject;
    }

    @Override
    public V put(K key, V value) {
        V result = super.put(key, value);
        // Emitted even when the key already held an equal value.
        emit(SomethingChangedEvent.INSTANCE);
        return result;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        super.putAll(m);
        emit(SomethingChangedEvent.INSTANCE);
    }

    @Override
    public V remove(Object key) {
        V result = super.remove(key);
        if (result != null) {
            emit(SomethingChangedEvent.INSTANCE);
        }
        return result;
    }

    @Override
    public void clear() {
        int size = size();
        super.clear();
        // Clearing an empty map sends nothing.
        if (size > 0) {
            emit(SomethingChangedEvent.INSTANCE);
        }
    }

    public void batch(Action0 batchBlock) {
        // Rejected because the inner finally would reset the flag and emit partway through the
        // outer batch.
        if (batchInProgress) {
            throw new IllegalStateException("Nested batches are not supported");
        }
        batchInProgress = true;
        try {
            batchBlock.call();
        } finally {
            // The flag is reset before emitting, otherwise emit would drop the closing event.
            batchInProgress = false;
            emit(SomethingChangedEvent.INSTANCE);
        }
    }

    public void emit(CollectionChangeEvent event) {
        if (!batchInProgress) {
            eventSubject.onNext(event);
        }
    }

    public rx.Observable<Map<K, V>> asObservable() {
        // Emits the same live map instance each time, so subscribers see all later mutations.
        return eventSubject
                .<Map<K, V>>map(event -> this)
                .startWith(rx.Observable.just(this));
    }

    public io.reactivex.rxjava3.core.Observable<Map<K, V>> asObservableV3() {
        return RxJavaInterop.toV3Subject(eventSubject)
                .<Map<K, V>>map(event -> this)
                .startWith(io.reactivex.rxjava3.core.Observable.just(this));
    }

    public io.reactivex.rxjava3.core.Observable<CollectionChangeEvent> observeV3() {
        return RxJavaInterop.toV3Subject(eventSubject);
    }

    public void batchV3(Action batchBlock) throws Throwable {
        if (batchInProgress) {
            throw new IllegalStateException("Nested batches are not supported");
        }
        batchInProgress = true;
        try {
            batchBlock.run();
        } finally {
            batchInProgress = false;
            emit(SomethingChangedEvent.INSTANCE);
        }
    }
}
