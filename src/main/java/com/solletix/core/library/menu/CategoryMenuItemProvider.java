/*
 * Supplies category menu items from CategoryRepository: top-level categories under either root
 * item, subcategories under a category item, and single items looked up by a 'category_' prefixed
 * id. The static helpers convert between category ids and menu item ids in that same prefix
 * scheme.
 */
package com.solletix.core.library.menu;

import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.navigation.CategoryMenuItem;
import com.solletix.core.models.navigation.CategoryMenuItemInterface;
import com.solletix.core.models.navigation.MenuItem;
import com.solletix.core.repositories.CategoryRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CategoryMenuItemProvider implements MenuItemProvider {

    public static final String IDENTIFIER_PREFIX = "category_";

    private final CategoryRepository repository;

    @Inject
    public CategoryMenuItemProvider(CategoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<? extends List<MenuItem>> childItems(MenuItem parent) {

        Observable<List<Category>> categories;
        if (parent == CatalogMenuController.ROOT_ITEM || parent == CatalogMenuController.ROOT_ITEM_FOR_PREVIEW) {
            categories = repository.getTopLevelCategories();
        } else if (parent instanceof CategoryMenuItem) {
            // The item's category id selects which children to load.
            CategoryMenuItemInterface menuItem = (CategoryMenuItemInterface) parent;
            categories = repository.getChildren(menuItem.getCategory().getCategoryId());
        } else {
            return Observable.empty();
        }
        // Each tuple's second element is the category and its first is passed as the int argument
        // that menuItem sets to 0 for a single lookup.
        return categories.map(list -> F.map(F.enumerate(list), tuple -> new CategoryMenuItem(tuple.second, tuple.first)));
    }

    @Override
    public Observable<MenuItem> menuItem(MenuItem.Identifier identifier) {
        // Example: "category_42" strips to "42" and loads that category; ids without the prefix
        // give an empty stream so other providers can answer.
        if (identifier.getStringValue().startsWith(IDENTIFIER_PREFIX)) {
            String categoryId = identifier.getStringValue().substring(IDENTIFIER_PREFIX.length());
            return repository.getCategory(categoryId).map(category -> new CategoryMenuItem(category, 0));
        }
        return Observable.empty();
    }

    public static String identifierForCategoryId(String categoryId) {
        return IDENTIFIER_PREFIX + categoryId;
    }

    /**
     * Inverse of identifierForCategoryId: "category_42" gives "42", while an id without the prefix
     * gives null.
     */
    public static String optionalCategoryId(String identifier) {
        if (identifier.startsWith(IDENTIFIER_PREFIX)) {
            return identifier.substring(IDENTIFIER_PREFIX.length());
        } else {
            return null;
        }
    }
}
