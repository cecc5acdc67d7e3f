package com.solletix.core.library.util;

/**
 * Stand-in for the obfuscation decoder that RequestSigner reads its four values through (the class and its bytes
 * are not in the sources). It decodes nothing: whatever it is given, it returns one placeholder, a MAC algorithm
 * name the JVM has, which lets the signer run (as header name, preference key, secret and algorithm).
 */
public final class QrdlWPgAD4V0cSHcjTWvCQ {
    public static final QrdlWPgAD4V0cSHcjTWvCQ INSTANCE = new QrdlWPgAD4V0cSHcjTWvCQ();

    private static final String PLACEHOLDER = "HmacSHA256";

    private QrdlWPgAD4V0cSHcjTWvCQ() {
    }

    public String wsM03n0ifeFVaSF1kvquZw(byte[] ignored) {
        return PLACEHOLDER;
    }
}
