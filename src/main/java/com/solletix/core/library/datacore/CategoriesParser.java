package com.solletix.core.library.datacore;

import com.solletix.core.library.util.Boxing;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.catalog.categories.CategoryChildren;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoriesParser {
	private final DataCore dataCore;

	@Inject
	public CategoriesParser(DataCore dataCore) {
		this.dataCore = dataCore;
	}

	/**
	 Parse a category from the API JSON structure, this also triggers parsing
	 the children of the category.

	 @param id a potential Id you want to use instead of the actual ID in the
	 							 category. Useful in the case of the root category when the main
	 							 category has an id of 0
	 @param category the category object for which you want to parse the categories
	 @return the created category entity
	 */
	public Category parse(final DataCore core, final String id, final com.solletix.core.jsonmodels.Category category) {
		// Throws before anything is stored when Category.Identifier.fromCategories yields null for
		// this category.
		if(Category.Identifier.fromCategories(category) == null) {
			throw new InvalidParameterException(String.format("Could not create identifier categories %s", category));
		}

		// Children are parsed and stored first, recursively and depth-first, and only then is this
		// category stored.
		parseChildren(core, id, category);

		final Category createdCategory = new Category(
			id == null ? category.getId(): id,
			category.getTitle(),
			Boxing.i(category.getProduct_count(), 0),
			category.getRecommendations()
		);

		core.putEntity(createdCategory);

		return createdCategory;
	}


	/**
	 * Returns null and stores nothing when the JSON has no children list. Each child is parsed
	 * with a null id, so the child's own JSON id is used.
	 */
	public CategoryChildren parseChildren(final DataCore core,final String id, final com.solletix.core.jsonmodels.Category category) {
		if(category.getChildren() == null) {
			return null;
		}

		List<Category.Identifier> childrenIdentifiers = new ArrayList<>();
		for (com.solletix.core.jsonmodels.Category child : category.getChildren()) {
			final Category categoryWithChildren = parse(core, null, child);
			childrenIdentifiers.add(categoryWithChildren.getIdentifier());
			core.putEntity(categoryWithChildren);
		}

		// The children record is keyed by the same id as the parent, including the override id
		// when one is given.
		final CategoryChildren categoryChildren = new CategoryChildren(id == null ? category.getId() : id, childrenIdentifiers);
		core.putEntity(categoryChildren);

		return categoryChildren;
	}
}
