package com.solletix.core.library.stores;

import android.content.Context;

/**
 * A single store with settings and theme object
 * Contains a specific context linked to this store
 *
 */
public class Store {
    /**
     * These fields are set only in the constructor and have no setters, so a Store keeps the
     * context, configuration and theme it was created with.
     */
    private StoreConfiguration storeConfiguration;
    private StoreTheme storeTheme;
    private Context context;
    
    public Store(Context context, StoreConfiguration storeConfiguration, StoreTheme storeTheme) {
        this.context = context;
        this.storeConfiguration = storeConfiguration;
        this.storeTheme = storeTheme;
    }

    public StoreConfiguration getConfiguration() {
        return storeConfiguration;
    }

    public StoreTheme getTheme() {
        return storeTheme;
    }
    
    public Context getContext() {
        return context;
    }
}
