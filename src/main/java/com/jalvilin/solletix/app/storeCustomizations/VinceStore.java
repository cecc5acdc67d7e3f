/*
 * Store subclass that adds nothing of its own, passing the context, configuration and theme
 * straight to Store; VinceApplication builds it in doSetUpStore.
 */
package com.jalvilin.solletix.app.storeCustomizations;

import android.content.Context;

import com.solletix.core.library.stores.Store;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;

public class VinceStore extends Store {
    public VinceStore(Context context, StoreConfiguration configuration, StoreTheme storeTheme) {
        super(context, configuration, storeTheme);
    }
}
