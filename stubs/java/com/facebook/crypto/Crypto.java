package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Conceal (com.facebook.crypto.Crypto), whose native library can't load on the JVM: the same scheme
 * with the JDK's javax.crypto. A cipher text is a version byte, the config's cipher id, the IV, then the AES-GCM
 * output (data and tag); the two header bytes and the entity's bytes are authenticated with it. Decrypting data
 * that was changed, or under another entity or key, fails with an IOException.
 */
public class Crypto {
    private static final byte VERSION = 1;
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private final KeyChain keyChain;
    private final CryptoConfig config;

    public Crypto(KeyChain keyChain, CryptoConfig config) {
        this.keyChain = keyChain;
        this.config = config;
    }

    public boolean isAvailable() {
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public byte[] encrypt(byte[] plainText, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        byte[] iv = keyChain.getNewIV();
        Cipher cipher = init(Cipher.ENCRYPT_MODE, iv, entity);
        byte[] body;
        try {
            body = cipher.doFinal(plainText);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        byte[] out = new byte[2 + iv.length + body.length];
        out[0] = VERSION;
        out[1] = config.cipherId;
        System.arraycopy(iv, 0, out, 2, iv.length);
        System.arraycopy(body, 0, out, 2 + iv.length, body.length);
        return out;
    }

    public byte[] decrypt(byte[] cipherText, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        int bodyStart = 2 + config.ivLength;
        if (cipherText.length < bodyStart + config.tagLength) {
            throw new IOException("Cipher text too short");
        }
        if (cipherText[0] != VERSION) {
            throw new IOException("Unexpected crypto version " + cipherText[0]);
        }
        if (cipherText[1] != config.cipherId) {
            throw new IOException("Unexpected cipher ID " + cipherText[1]);
        }
        Cipher cipher = init(Cipher.DECRYPT_MODE, Arrays.copyOfRange(cipherText, 2, bodyStart), entity);
        try {
            return cipher.doFinal(cipherText, bodyStart, cipherText.length - bodyStart);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private Cipher init(int mode, byte[] iv, Entity entity) throws KeyChainException, CryptoInitializationException {
        byte[] key = keyChain.getCipherKey();
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(config.tagLength * 8, iv));
            cipher.updateAAD(new byte[] {VERSION, config.cipherId});
            cipher.updateAAD(entity.getBytes());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
    }
}
