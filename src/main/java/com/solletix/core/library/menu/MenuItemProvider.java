package com.solletix.core.library.menu;

import com.solletix.core.models.navigation.MenuItem;

import java.util.List;

import rx.Observable;

/**
 * Source of menu items for the CatalogMenuController, which combines the child items
 * and looks up menu items across all registered providers.
 */
public interface MenuItemProvider {

    /**
     * May complete empty or fail for parents it does not serve; the controller ignores both.
     */
    Observable<? extends List<MenuItem>> childItems(MenuItem parent);

    /**
     * Should complete empty for identifiers it does not own.
     */
    Observable<MenuItem> menuItem(MenuItem.Identifier identifier);
}
