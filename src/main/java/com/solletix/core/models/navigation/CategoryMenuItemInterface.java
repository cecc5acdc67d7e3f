/*
 * Shared view of category-backed menu items, whose asMenuItem returns the item itself in both
 * shown implementations.
 */
package com.solletix.core.models.navigation;

import com.solletix.core.library.recommendations.PersonalRecommendations;
import com.solletix.core.models.catalog.categories.Category;

public interface CategoryMenuItemInterface {

    Category getCategory();

    PersonalRecommendations getPersonalRecommendations();

    MenuItem asMenuItem();

}
