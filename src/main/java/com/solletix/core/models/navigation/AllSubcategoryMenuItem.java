/*
 * Menu entry standing for all products of a parent category. It answers CategoryMenuItemInterface
 * with the parent's own category and recommendations, and derives its id from the parent id with
 * an "all_" prefix.
 */
package com.solletix.core.models.navigation;

import com.solletix.core.R;
import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.categories.Category;

public class AllSubcategoryMenuItem extends MenuItem implements CategoryMenuItemInterface {

    private final Resources resources;
    private final Category category;

    public AllSubcategoryMenuItem(Resources resources, Category category) {
        this.resources = resources;
        this.category = category;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public PersonalRecommendations getPersonalRecommendations() {
        return category.getRecommendations();
    }

    public String getId() {
        // Delegates to the static helper, so parent id "42" yields "all_42", and other code can
        // rebuild that same id from the parent id without an instance.
        return identifierForParentCategoryId(category.getCategoryId());
    }

    public String getTitle() {
        // Without resources the title is the bare parent category name instead of the localized
        // label.
        if (resources != null) {
            return resources.getString(R.string.subcategory_panel_all_products_in_parent_item_label, category.getName());
        } else {
            return category.getName();
        }
    }

    public static String identifierForParentCategoryId(String parentCategoryId) {
        return "all_" + parentCategoryId;
    }

    @Override
    public MenuItem asMenuItem() {
        return this;
    }

    public int getSortHint() {
        // Fixed at -50: above the home item's -100 and below the 0-and-up hints CategoryMenuItem
        // gives non-negative positions.
        return -50;
    }

    public boolean isAliasOfParent() {
        // True marks this entry as standing in for its parent category rather than being a
        // separate node.
        return true;
    }

    public boolean shouldAlwaysBeShown() {
        return false;
    }
}
