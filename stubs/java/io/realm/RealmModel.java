package io.realm;

/**
 * Stand-in for Realm Java 3.x (io.realm.RealmModel): the marker of every stored model class.
 */
public interface RealmModel {
}
