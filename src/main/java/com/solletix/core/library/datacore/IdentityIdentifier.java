package com.solletix.core.library.datacore;

/**
 * An identifier equal only to itself, for singleton entities held in a constant.
 */
public final class IdentityIdentifier<T> implements Identifier<T> {
}
