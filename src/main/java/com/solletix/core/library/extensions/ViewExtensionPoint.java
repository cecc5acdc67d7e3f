package com.solletix.core.library.extensions;

import android.content.Context;

/**
 * An extension point that is a view; extensions use its context to build what they add.
 */
public interface ViewExtensionPoint extends ExtensionPoint {
    Context getContext();
}
