/*
 * Only ROOT_ITEM gets a child here, a Home item built from the resources.
 */
package com.solletix.core.library.menu;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.navigation.HomeMenuItem;
import com.solletix.core.models.navigation.MenuItem;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * This provider exposes default menu items like 'Home'.
 */
public class DefaultMenuItemsProvider implements MenuItemProvider {

    private final Resources resources;

    public DefaultMenuItemsProvider(Resources resources) {

        this.resources = resources;
    }

    @Override
    public Observable<? extends List<MenuItem>> childItems(MenuItem parent) {

        // An identity check, so ROOT_ITEM_FOR_PREVIEW and all other parents get an empty list;
        // unlike an empty stream, that list still emits a value into the controller's combined
        // result.
        if (parent == CatalogMenuController.ROOT_ITEM) {
            return Observable.just(Collections.<MenuItem>singletonList(new HomeMenuItem(resources)));
        } else {
            return Observable.just(Collections.<MenuItem>emptyList());
        }
    }

    @Override
    public Observable<MenuItem> menuItem(MenuItem.Identifier identifier) {
        return Observable.empty();
    }
}
