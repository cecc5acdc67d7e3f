package io.realm;

/**
 * Stand-in for Realm Java 3.x (io.realm.DynamicRealm), the type a RealmMigration receives. The in-memory
 * store never opens an older file, so no migration runs and nothing reads a schema from it.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
