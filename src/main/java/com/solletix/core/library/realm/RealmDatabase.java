/*
 * Backs the general local store with one Realm instance, handing each call to the matching Realm
 * or RealmObject operation. Writes rely on executeTransaction, which runs the body directly when a
 * transaction is already open and otherwise wraps it in Realm's own transaction. assertTransaction
 * lets code check that it is running inside a transaction. asObservable exposes Realm's change
 * notifications for a single object as an RxJava 1 Observable.
 */
package com.solletix.core.library.realm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import rx.Observable;

public class RealmDatabase implements Database {
    private final Realm realm;

    public RealmDatabase(Realm realm) {
        this.realm = realm;
    }

    @Override
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return realm.where(clazz);
    }

    @Override
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return realm.createObject(clazz);
    }

    @Override
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey) {
        return realm.createObject(clazz, primaryKey);
    }

    @Override
    public <E extends RealmModel> E copyToDatabase(E object) {
        // The argument stays unmanaged; only the returned copy is live in the database.
        return realm.copyToRealm(object);
    }

    @Override
    public <E extends RealmModel> E copyFromDatabase(E object) {
        return realm.copyFromRealm(object);
    }

    @Override
    public void delete(RealmModel object) {
        RealmObject.deleteFromRealm(object);
    }

    @Override
    public void deleteAll(RealmList<?> objects) {
        // This removes the elements from the database as well as from the list, so the list is
        // empty afterwards.
        objects.deleteAllFromRealm();
    }

    /**
     * Callers nest transactions (a removal inside a server update), so a transaction that is already
     * running is joined instead of started.
     */
    @Override
    public void executeTransaction(Transaction transaction) {
        if (realm.isInTransaction()) {
            transaction.execute(this);
        } else {
            // If the body throws, Realm cancels the transaction and rethrows, so no partial write
            // is kept.
            realm.executeTransaction(r -> transaction.execute(this));
        }
    }

    @Override
    public void beginTransaction() {
        realm.beginTransaction();
    }

    @Override
    public void commitTransaction() {
        realm.commitTransaction();
    }

    @Override
    public void assertTransaction() {
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("This must run inside a database transaction");
        }
    }

    @Override
    public boolean isValid(RealmModel object) {
        return RealmObject.isValid(object);
    }

    @Override
    public <E extends RealmModel> Observable<E> asObservable(E object) {
        return RealmObject.asObservable(object);
    }
}
