/*
 * Records one product on one named list of the user, with the time it was added. create stamps it
 * with System.currentTimeMillis, in milliseconds since the epoch.
 */
package com.solletix.core.models.favorites;

import com.solletix.core.library.realm.Database;

import io.realm.RealmObject;

/**
 * One product on one of the user's lists ("favorite", "recently_viewed"), stamped with the time it
 * was added.
 */
public class RealmUserProductInfo extends RealmObject {

    private String listName;
    private String masterProductId;
    private long timestamp;

    public String getListName() {
        return listName;
    }

    public String getMasterProductId() {
        return masterProductId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Does not look for an existing entry: calling it twice with the same product and list adds
     * two objects.
     */
    public static RealmUserProductInfo create(Database db, String masterProductId, String listName) {
        db.assertTransaction();

        RealmUserProductInfo info = db.createObject(RealmUserProductInfo.class);
        info.masterProductId = masterProductId;
        info.listName = listName;
        info.timestamp = System.currentTimeMillis();
        return info;
    }
}
