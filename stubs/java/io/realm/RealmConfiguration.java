package io.realm;

import java.io.File;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmConfiguration). Only the file path matters: instances opened
 * with the same path share one in-memory store. Schema version, migration and modules are accepted and
 * have no effect, since the store never holds data written by an older schema.
 */
public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory = Realm.defaultDirectory();
        private String fileName = "default.realm";

        public Builder name(String filename) {
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(directory == null ? fileName : new File(directory, fileName).getAbsolutePath());
        }
    }
}
