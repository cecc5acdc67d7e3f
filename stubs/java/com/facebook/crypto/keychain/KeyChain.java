package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

/**
 * Stand-in for Conceal (com.facebook.crypto.keychain.KeyChain): gives Crypto its key and fresh IVs.
 */
public interface KeyChain {
    byte[] getCipherKey() throws KeyChainException;

    byte[] getNewIV() throws KeyChainException;
}
