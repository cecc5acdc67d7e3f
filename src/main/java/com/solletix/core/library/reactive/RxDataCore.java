/*
 * Wraps a DataCore so that every write also publishes the written entity's identifier on a shared
 * PublishSubject, while reads pass straight through. entityChanges filters that stream by
 * identifier and re-reads the current entity from the base core. getOrLoad combines a cache
 * lookup, a fetch tracked in loadingEntities so one identifier is not fetched twice at once, and
 * the change stream. A caller therefore gets the current value followed by later updates.
 */
package com.solletix.core.library.reactive;

import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.DataCoreInterface;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.Identifier;
import com.solletix.core.library.util.Tuple;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxDataCore implements DataCoreInterface {

    private final DataCore baseCore;
    /**
     * Hot stream with no replay: a subscriber only sees identifiers written after it subscribes,
     * and nothing in this class ever completes it.
     */
    private PublishSubject<Identifier<?>> changeSubject;
    private final Scheduler scheduler;
    /**
     * Identifiers whose fetch is in flight; getOrLoad adds and removes the entries.
     */
    private Set<Identifier<?>> loadingEntities;

    public RxDataCore(DataCore baseCore, Scheduler scheduler) {
        this.baseCore = baseCore;
        this.scheduler = scheduler;
        this.changeSubject = PublishSubject.create();
        this.loadingEntities = new HashSet<>();
    }

    @Override
    public <T> T getEntity(Identifier<T> identifier) {
        return baseCore.getEntity(identifier);
    }

    @Override
    public <T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers, T classTypeFilter) {
        return baseCore.getEntities(identifiers, classTypeFilter);
    }

    @Override
    public <T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers) {
        return baseCore.getEntities(identifiers);
    }

    @Override
    public void putEntity(Entity<?> entity) {
        // The entity is stored before the notification, so entityChanges subscribers that read it
        // back through getEntity see the new value.
        baseCore.putEntity(entity);
        changeSubject.onNext(entity.getIdentifier());
    }

    @Override
    public boolean hasEntityForIdentifier(Identifier<?> identifier) {
        return baseCore.hasEntityForIdentifier(identifier);
    }

    @Override
    public void putEntities(Collection<? extends Entity<?>> entities) {
        baseCore.putEntities(entities);
        for (Entity<?> entity : entities) {
            changeSubject.onNext(entity.getIdentifier());
        }
    }

    @Override
    public int size() {
        return baseCore.size();
    }

    @Override
    public void addAll(DataCore dataCore) {
        baseCore.addAll(dataCore);
        // Notifications go out only after the whole batch is merged, one per entity, so a listener
        // finds every entity of the batch already stored.
        for (Entity entity : dataCore) {
            changeSubject.onNext(entity.getIdentifier());
        }
    }

    public <T extends Entity<T>, I extends Identifier<T>> T getCached(I identifier) {
        //noinspection unchecked
        return (T) baseCore.getEntity(identifier);
    }

    /**
     * With a cached entity, emits it and then its changes. Otherwise the deferred block runs at
     * subscription time on the scheduler, and only the first subscriber for an identifier starts
     * the fetch.
     */
    public <T extends Entity<T>, I extends Identifier<T>> Observable<T> getOrLoad(I identifier, Func1<I, Observable<Tuple<T, DataCore>>> fetcher) {
        T cached = getCached(identifier);
        if (cached != null) {
            return this.<T>entityChanges(identifier).startWith(cached);
        }
        return Observable.defer(() -> {
            if (!loadingEntities.contains(identifier)) {
                loadingEntities.add(identifier);
                return fetcher.call(identifier)
                        .observeOn(scheduler)
                        .doOnNext(tuple -> {
                            // The entry is cleared on next, error, completion and unsubscribe, so
                            // a later getOrLoad can retry after a failure or a cancel.
                            loadingEntities.remove(identifier);
                            // This publishes the identifier before the flatMap below subscribes to
                            // entityChanges, so this subscriber misses that notification and gets
                            // tuple.first emitted directly instead.
                            addAll(tuple.second);
                        })
                        .doOnError(throwable -> loadingEntities.remove(identifier))
                        .doOnCompleted(() -> loadingEntities.remove(identifier))
                        .doOnUnsubscribe(() -> loadingEntities.remove(identifier))
                        .flatMap(tuple -> entityChanges(identifier).startWith(tuple.first));
            }
            // A fetch is already running, so this subscriber only listens for changes. It receives
            // the value only if the loader's returned DataCore contains this identifier and addAll
            // publishes it.
            return entityChanges(identifier);
        }).subscribeOn(scheduler);
    }

    public <T> Observable<T> entityChanges(Identifier<T> identifier) {
        return changeSubject.filter(i -> i.equals(identifier))
                .map(i -> getEntity(identifier));
    }
}
