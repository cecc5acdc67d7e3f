/*
 * Base for item-to-value selections backed by a HashMap. Subclasses add typed construction and
 * must supply copy.
 */
package com.solletix.core.models.catalog.products;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ProductConfiguration<Item, Value> {

	protected final Map<Item, Value> data;

	protected ProductConfiguration() {
		this.data = new HashMap<>();
	}

	public ProductConfiguration(Map<Item, Value> data) {
		// Copies the caller's map, so later changes to it do not reach this configuration.
		this.data = new HashMap<>(data);
	}

	public boolean hasValueForItem(Item item) {
		return data.containsKey(item);
	}

	public Value getValueForItem(Item item) {
		return data.get(item);
	}

	public int size() {
		return data.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public abstract ProductConfiguration<Item, Value> copy();

	/**
	 * Each entry of other must map to an equal value here, so an empty other is contained by any
	 * configuration. Values are compared by calling equals on other's values.
	 */
	public boolean containsAll(com.solletix.core.models.catalog.products.ProductConfiguration<Item, Value> other) {
		for (Map.Entry<Item, Value> match : other.entrySet()) {
			if (!match.getValue().equals(getValueForItem(match.getKey()))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof com.solletix.core.models.catalog.products.ProductConfiguration)) {
			return false;
		}
		com.solletix.core.models.catalog.products.ProductConfiguration other = (com.solletix.core.models.catalog.products.ProductConfiguration) o;
		// Containment in both directions decides equality and no class is compared, so
		// configurations of different subclasses with the same entries are equal.
		return this.containsAll(other) && other.containsAll(this);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}

	public Set<Map.Entry<Item, Value>> entrySet() {
		return data.entrySet();
	}
}
