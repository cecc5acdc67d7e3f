package com.solletix.core.library.realm;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;

import rx.Observable;

/**
 * The app's local store of carts, favorites and the other cached models. Writes must run inside a
 * transaction; executeTransaction joins one that is already running.
 */
public interface Database {

    interface Transaction {
        void execute(Database db);
    }

    <E extends RealmModel> RealmQuery<E> where(Class<E> clazz);

    <E extends RealmModel> E createObject(Class<E> clazz);

    <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey);

    /** Stores an unmanaged object (and the unmanaged objects it links) and returns the stored copy. */
    <E extends RealmModel> E copyToDatabase(E object);

    /** A detached copy that later writes leave unchanged. */
    <E extends RealmModel> E copyFromDatabase(E object);

    void delete(RealmModel object);

    void deleteAll(RealmList<?> objects);

    void executeTransaction(Transaction transaction);

    void beginTransaction();

    void commitTransaction();

    /** Throws IllegalStateException outside a transaction. */
    void assertTransaction();

    boolean isValid(RealmModel object);

    /** Emits the object now and after every change to it; a deleted object arrives invalid. */
    <E extends RealmModel> Observable<E> asObservable(E object);
}
