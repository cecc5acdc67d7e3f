package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

/**
 * Stand-in for Conceal (com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain): the key is made at
 * random on first use and kept, Base64, in SharedPreferences ("crypto", or "crypto.KEY_256" for 256-bit keys,
 * under "cipher_key"), so that it survives restarts; each encryption gets a fresh random IV.
 */
public class SharedPrefsBackedKeyChain implements KeyChain {
    private static final String CIPHER_KEY_PREF = "cipher_key";

    private final SharedPreferences prefs;
    private final CryptoConfig config;
    private final SecureRandom secureRandom = new SecureRandom();
    private byte[] cipherKey;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        String prefName = config == CryptoConfig.KEY_256 ? "crypto." + config : "crypto";
        this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.config = config;
    }

    @Override
    public synchronized byte[] getCipherKey() throws KeyChainException {
        if (cipherKey == null) {
            String stored = prefs.getString(CIPHER_KEY_PREF, null);
            if (stored != null) {
                cipherKey = Base64.decode(stored, Base64.DEFAULT);
            } else {
                cipherKey = randomBytes(config.keyLength);
                prefs.edit().putString(CIPHER_KEY_PREF, Base64.encodeToString(cipherKey, Base64.DEFAULT)).commit();
            }
        }
        return cipherKey;
    }

    @Override
    public byte[] getNewIV() {
        return randomBytes(config.ivLength);
    }

    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        secureRandom.nextBytes(bytes);
        return bytes;
    }
}
