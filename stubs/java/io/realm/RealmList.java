package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmList). A managed object's lists are never null; deleting an
 * object removes it from every list that holds it.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {
    transient RealmModel owner;

    public RealmList() {
    }

    public boolean isValid() {
        return owner == null || RealmObject.isValid(owner);
    }

    public void deleteAllFromRealm() {
        for (E item : new ArrayList<>(this)) {
            RealmObject.deleteFromRealm(item);
        }
        clear();
    }
}
