package io.realm.exceptions;

/**
 * Stand-in for Realm Java 3.x (io.realm.exceptions.RealmFileException). The in-memory store has no file,
 * so nothing throws it here.
 */
public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
