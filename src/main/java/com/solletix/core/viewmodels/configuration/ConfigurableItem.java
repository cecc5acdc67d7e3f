package com.solletix.core.viewmodels.configuration;

import rx.Observable;

/**
 * One attribute the shopper picks a value for. getId is also looked up in the storefront
 * configuration to decide whether the item affects appearance.
 */
public interface ConfigurableItem {

    /**
     * Returns a unique identifier of the configurable item.
     */
    String getId();

    /**
     * Returns a user-facing title of the configurable item. e.g. "Color"
     */
    String getTitle();

    /**
     * Returns a human-readable string of the current selection. e.g. "Blue"
     */
    Observable<String> getValueString();

    /**
     * Returns the overall state of the item, taking all options, availability of option combinations and the overall
     * state of the product into account.
     */
    Observable<ConfigurableItemOption.ItemOptionState> getState();

}
