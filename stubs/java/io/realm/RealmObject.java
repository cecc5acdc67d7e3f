package io.realm;

import rx.Observable;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmObject), the superclass of the stored models. An object is
 * managed once a Realm created or copied it; it turns invalid when it is deleted.
 */
public abstract class RealmObject implements RealmModel {
    transient Realm.Store realmStore;
    transient boolean realmDeleted;

    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** Unmanaged objects count as valid, as in Realm. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !((RealmObject) object).realmDeleted;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.Store store = ((RealmObject) object).realmStore;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(object);
    }

    /**
     * Emits the object now and again after each commit that changed or deleted it (a deleted object
     * arrives invalid). An unmanaged object is emitted once.
     */
    public static <E extends RealmModel> Observable<E> asObservable(E object) {
        Realm.Store store = ((RealmObject) object).realmStore;
        if (store == null) {
            return Observable.just(object);
        }
        return store.observe(changed -> changed.contains(object), object);
    }
}
