/*
 * Adds one 'all' entry, built from the resources and the item's category, under each category menu
 * item. Lookups by identifier never emit, so this provider never answers
 * CatalogMenuController.getItem.
 */
package com.solletix.core.library.menu;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.navigation.AllSubcategoryMenuItem;
import com.solletix.core.models.navigation.CategoryMenuItem;
import com.solletix.core.models.navigation.MenuItem;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * This provider exposes the '[Category] All' menu items.
 */
public class AllSubcategoryMenuItemsProvider implements MenuItemProvider {

    private final Resources resources;

    public AllSubcategoryMenuItemsProvider(Resources resources) {

        this.resources = resources;
    }

    @Override
    public Observable<? extends List<MenuItem>> childItems(MenuItem parent) {
        if (parent instanceof CategoryMenuItem) {
            Category category = ((CategoryMenuItem) parent).getCategory();
            return Observable.just(
                    Collections.singletonList(new AllSubcategoryMenuItem(resources, category)));
        } else {
            // Any other parent, including both roots, gets an empty stream, which the controller
            // turns into null and skips.
            return Observable.empty();
        }
    }

    @Override
    public Observable<MenuItem> menuItem(MenuItem.Identifier identifier) {
        return Observable.empty();
    }
}
