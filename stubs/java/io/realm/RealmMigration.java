package io.realm;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmMigration).
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
