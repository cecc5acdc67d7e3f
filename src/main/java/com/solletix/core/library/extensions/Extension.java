package com.solletix.core.library.extensions;

/**
 * Store-specific code that plugs into an extension point of type {@code P}. The store configuration
 * hands out the extensions for each point (see {@link ExtensionProvider}), and
 * {@link ExtensionManager} installs them on the point.
 */
public interface Extension<P extends ExtensionPoint> {
    void install(P extensionPoint);
}
