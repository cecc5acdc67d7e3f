package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

/**
 * Stand-in for Conceal (com.facebook.android.crypto.keychain.AndroidConceal): makes Crypto objects; the default is
 * AES-GCM with a 256-bit key, as in Conceal 2.
 */
public class AndroidConceal {
    private static AndroidConceal instance;

    private AndroidConceal() {
    }

    public static synchronized AndroidConceal get() {
        if (instance == null) {
            instance = new AndroidConceal();
        }
        return instance;
    }

    public Crypto createDefaultCrypto(KeyChain keyChain) {
        return new Crypto(keyChain, CryptoConfig.KEY_256);
    }
}
