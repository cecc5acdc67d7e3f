/*
 * Dagger provider for FilterItem.Factory: it keeps one Provider per constructor argument and, on
 * each get, asks all three for a value and builds a factory from them. The static create method is
 * how a component obtains an instance of this provider.
 */
package com.solletix.core.library.filters;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterItem_Factory_Factory implements Factory<FilterItem.Factory> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<ThemingEngine> themingEngineProvider;
    private final Provider<StoreConfiguration> configurationProvider;

    public FilterItem_Factory_Factory(Provider<Resources> resourcesProvider, Provider<ThemingEngine> themingEngineProvider, Provider<StoreConfiguration> configurationProvider) {
        this.resourcesProvider = resourcesProvider;
        this.themingEngineProvider = themingEngineProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public FilterItem.Factory get() {
        return new FilterItem.Factory(
                resourcesProvider.get(),
                themingEngineProvider.get(),
                configurationProvider.get()
        );
    }

    /**
     * Only wraps the providers; no dependency is resolved until get is called.
     */
    public static Factory<FilterItem.Factory> create(
            Provider<Resources> resourcesProvider,
            Provider<ThemingEngine> themingEngineProvider,
            Provider<StoreConfiguration> configurationProvider) {
        return new FilterItem_Factory_Factory(resourcesProvider, themingEngineProvider, configurationProvider);
    }
}
