/*
 * Holds the ordered child category identifiers of one category. It is keyed by the parent's id, so
 * it is found with the same string as the Category itself. Iteration and getChildIdentifiers both
 * go over the list copied at construction.
 */
package com.solletix.core.models.catalog.categories;

import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryChildren implements Entity<CategoryChildren>, Iterable<Category.Identifier> {

	private final String categoryId;
	private final List<Category.Identifier> childIdentifiers;

	public CategoryChildren(String categoryId, List<Category.Identifier> childIdentifiers) {
		this.categoryId = categoryId;
		// Copies the given list, so later changes to the caller's list do not reach this entity;
		// the argument must be non-null for the copy.
		this.childIdentifiers = new ArrayList<>(childIdentifiers);
	}

	public Iterator<Category.Identifier> iterator() {
		return childIdentifiers.iterator();
	}


	public Category.Identifier getCategoryIdentifier() {
		return new Category.Identifier(categoryId);
	}

	public List<Category.Identifier> getChildIdentifiers() {
		return childIdentifiers;
	}

	@Override
	public com.solletix.core.library.datacore.Identifier<? super CategoryChildren> getIdentifier() {
		return new Identifier(categoryId);
	}

	public static class Identifier extends StringIdentifier<CategoryChildren> {
		public Identifier(String id) {
			super(CategoryChildren.class, id);
		}

		/**
		 * Unlike Category.Identifier.fromCategories, there is no null check here, so the category
		 * argument must be non-null.
		 */
		public static Identifier fromCategories(com.solletix.core.jsonmodels.Category category) {
			return new Identifier(category.getId());
		}

	}

}
