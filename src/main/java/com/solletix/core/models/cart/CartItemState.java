/*
 * Defines the Realm-stored state of a cart item, in a local variant that can build its JSON
 * request fields and a server variant whose version hash can be written, plus an Identifier value
 * that pairs a temporary id with a permanent one. CartItem.update ties these together: it gives
 * the local state the server identifier passed through Identifier.permanent, copies the local
 * version hash onto the server state, and keeps the sort hint of the previous server state.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;

import io.realm.RealmModel;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public interface CartItemState extends RealmModel {

    Identifier getIdentifier();
    void setIdentifier(Identifier i);

    int getSortHint();
    void setSortHint(int hint);

    void willRemove(Database db);

    interface Local extends CartItemState {
        int getVersionHash();
        Map<String, Object> getJsonRequestRepresentation();
    }

    interface Server extends CartItemState {

        int MISSING_ERROR_CODE = -404;

        int getVersionHash();
        void setVersionHash(int hash);
    }

    class Identifier {
        /**
         * The no-argument constructor throws, so instances come only from the static factories
         * below.
         */
        private Identifier() {
            throw new RuntimeException();
        }

        private Identifier(String temporaryId, String permanentId) {
            this.temporaryId = temporaryId;
            this.permanentId = permanentId;
        }

        final String temporaryId;
        final String permanentId;

        /**
         * Counts as temporary while a temporary id is present, even once a permanent id exists,
         * and also when both parts are null.
         */
        public boolean isTemporary() {
            return this.temporaryId != null || this.permanentId == null;
        }

        /**
         * The permanent id wins: an Identifier holding both writes only "id", and one holding
         * neither writes nothing.
         */
        void appendToJsonRepresentation(Map<String, Object> map) {
            if (this.permanentId != null) {
                map.put("id", this.permanentId);
            } else if (this.temporaryId != null) {
                map.put("temp_id", this.temporaryId);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Identifier that = (Identifier) o;
            return Objects.equals(temporaryId, that.temporaryId) && Objects.equals(permanentId, that.permanentId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(temporaryId, permanentId);
        }

        /**
         * Unlike equals, one shared non-null part is enough, so (t1, null) matches (t1, p2), while
         * null parts never match each other.
         */
        public boolean matches(CartItemState.Identifier item) {
            if (item == null) return false;
            if (this.temporaryId != null && Objects.equals(this.temporaryId, item.temporaryId)) return true;
            if (this.permanentId != null && Objects.equals(this.permanentId, item.permanentId)) return true;
            return false;
        }

        public Identifier permanent() {
            return F.optionalMap(permanentId, Identifier::permanentId);
        }

        /**
         * Falls back to the temporary id, and yields null only when both parts are null, which
         * permanentId(null) can produce.
         */
        public String getEffective() {
            if (permanentId != null) return permanentId;
            return temporaryId;
        }

        public static Identifier temporaryId() {
            return new Identifier(UUID.randomUUID().toString(), null);
        }

        public static Identifier temporaryId(String temporaryId) {
            return new Identifier(temporaryId, null);
        }

        /**
         * Returns null rather than an empty Identifier when both ids are null.
         */
        public static Identifier create(String temporaryId, String permanentId) {
            if (temporaryId == null && permanentId == null) {
                return null;
            }
            return new Identifier(temporaryId, permanentId);
        }

        public static Identifier permanentId(String permanentId) {
            return new Identifier(null, permanentId);
        }
    }
}
