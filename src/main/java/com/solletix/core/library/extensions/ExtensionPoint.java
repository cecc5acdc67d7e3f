package com.solletix.core.library.extensions;

/**
 * A place in the app that extensions can customise; the store configuration picks the extensions
 * for it by its type.
 */
public interface ExtensionPoint {
}
