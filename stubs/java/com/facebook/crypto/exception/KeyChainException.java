package com.facebook.crypto.exception;

/**
 * Stand-in for Conceal (com.facebook.crypto.exception.KeyChainException): the key chain could not give a key.
 */
public class KeyChainException extends Exception {
    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}
