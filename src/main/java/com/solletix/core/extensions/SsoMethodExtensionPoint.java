package com.solletix.core.extensions;

import com.solletix.core.library.extensions.ExtensionPoint;

/**
 * The social login screen; its extensions may supply the login method for a provider id.
 */
public interface SsoMethodExtensionPoint extends ExtensionPoint {
}
