/*
 * Category model with fixed fields that turns its stored categoryId into typed identifiers. Both
 * the category's own identifier and the identifier of its children list are built from that same
 * string, so either entity can be reached from one id.
 */
package com.solletix.core.models.catalog.categories;

import com.solletix.core.jsonmodels.Recommendations;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;
import com.solletix.core.library.recommendations.PersonalRecommendations;

public class Category implements Entity<Category> {

	private final String categoryId;
	private final String name;
	private final int productCount;
	private final Recommendations recommendations;

	public Category(String categoryId, String name, int productCount, Recommendations recommendations) {
		this.categoryId = categoryId;
		this.name = name;
		this.productCount = productCount;
		this.recommendations = recommendations;
	}


	public String getName() {
		return name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public int getProductCount() {
		return productCount;
	}

	/**
	 * Wraps the stored recommendations in a new PersonalRecommendations on each call, so two calls
	 * return two distinct wrapper objects.
	 */
	public PersonalRecommendations getRecommendations() {
		return new PersonalRecommendations(recommendations);
	}


	@Override
	public Identifier getIdentifier() {
		return new Identifier(categoryId);
	}

	/**
	 * Uses the same categoryId as getIdentifier. The category and its CategoryChildren entity
	 * share one id string and differ only in the class passed to StringIdentifier.
	 */
	public CategoryChildren.Identifier getChildrenIdentifier() {
		return new CategoryChildren.Identifier(categoryId);
	}

	public static class Identifier extends StringIdentifier<Category> {
		public Identifier(String id) {
			super(Category.class, id);
		}

		/**
		 * A null JSON category yields a null identifier instead of failing, so an absent category
		 * maps to an absent identifier.
		 */
		public static Identifier fromCategories(com.solletix.core.jsonmodels.Category category) {
			if (category == null) {
				return null;
			}
			return new Identifier(category.getId());
		}

	}

}
