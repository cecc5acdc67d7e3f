/*
 * Menu entry for a single category together with its list position. Title and recommendations come
 * straight from the wrapped category, and the id comes from CategoryMenuItemProvider, so the same
 * id can be derived elsewhere from a category id alone.
 */
package com.solletix.core.models.navigation;

import com.solletix.core.library.menu.CategoryMenuItemProvider;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.models.catalog.categories.Category;

public class CategoryMenuItem extends MenuItem implements CategoryMenuItemInterface {

    private final Category category;
    private final int position;

    public CategoryMenuItem(Category category, int position) {
        this.category = category;
        this.position = position;
    }

    public String getId() {
        return CategoryMenuItemProvider.identifierForCategoryId(category.getCategoryId());
    }

    public String getTitle() {
        return category.getName();
    }

    public int getSortHint() {
        // Spaces positions ten apart: position 3 gives 30 and position 4 gives 40, so position 0
        // lands above the all-products hint of -50.
        return position * 10;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public PersonalRecommendations getPersonalRecommendations() {
        return category.getRecommendations();
    }

    @Override
    public MenuItem asMenuItem() {
        return this;
    }

    public boolean isAliasOfParent() {
        return false;
    }

    public boolean shouldAlwaysBeShown() {
        // Category entries are always shown, unlike the all-products alias, which reports false.
        return true;
    }
}
