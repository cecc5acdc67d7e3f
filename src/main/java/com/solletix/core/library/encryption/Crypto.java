package com.solletix.core.library.encryption;

/**
 * Encrypts strings to text and back, bound to a key name: a value decrypts only under the key it
 * was encrypted with. Both methods return null on failure.
 */
public interface Crypto {
    String encryptString(String data, String key);

    String decryptString(String encrypted, String key);
}
