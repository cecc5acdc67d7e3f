/*
 * Fixed home menu entry with the constant id "menu_item_home" and a localized title. It is always
 * shown, and its -100 hint sits below the all-products hint of -50.
 */
package com.solletix.core.models.navigation;

import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;

public class HomeMenuItem extends MenuItem {

    public static final String IDENTIFIER = "menu_item_home";
    private final Resources resources;

    public HomeMenuItem(Resources resources) {
        this.resources = resources;
    }

    public String getTitle() {
        // Unlike AllSubcategoryMenuItem there is no null check here, so resources must be non-null
        // whenever the title is read.
        return resources.getString(R.string.menu_item_home_title);
    }

    public String getId() {
        return IDENTIFIER;
    }

    public int getSortHint() {
        return -100;
    }

    public boolean isAliasOfParent() {
        return false;
    }

    public boolean shouldAlwaysBeShown() {
        return true;
    }
}
