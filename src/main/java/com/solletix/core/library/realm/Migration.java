package com.solletix.core.library.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migration of the local store. The store lives in memory and is created with the latest
 * schema, so it never meets an older one and no migration step is needed.
 */
public class Migration implements RealmMigration {

    public enum Version {
        INITIAL(1);

        private final long value;

        Version(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public static Version getLatestVersion() {
        Version[] versions = Version.values();
        return versions[versions.length - 1];
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
