/*
 * Maps each attribute to its chosen option and offers copy-on-write edits. configurationWith
 * always returns a new configuration and leaves the receiver untouched. configurationWithout and
 * configurationWithAll return the receiver itself when there is nothing to remove or merge. It
 * also builds variant predicates that compare a variant's configuration with this one, either
 * partially or fully.
 */
package com.solletix.core.models.catalog.products;

import com.solletix.core.models.catalog.products.attributes.Attribute;
import com.solletix.core.models.catalog.products.attributes.AttributeOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func0;

/**
 * The set of selected configurable attribute options.
 */
public class ConfigurableProductConfiguration extends ProductConfiguration<Attribute.Identifier, AttributeOption.Identifier> {

	/**
	 * One shared instance is returned by every emptyConfiguration call.
	 */
	private static final ConfigurableProductConfiguration EMPTY = new ConfigurableProductConfiguration(new HashMap<Attribute.Identifier, AttributeOption.Identifier>());

	public ConfigurableProductConfiguration(Map<Attribute.Identifier, AttributeOption.Identifier> data) {
		super(data);
	}

	/**
	 * The option's own attribute becomes the key, so at most one option per attribute is stored.
	 */
	public ConfigurableProductConfiguration(AttributeOption.Identifier attributeOption) {
		data.put(attributeOption.getAttributeIdentifier(), attributeOption);
	}

	/**
	 * A later option for the same attribute replaces an earlier one. For example, options A1 then
	 * A2 of attribute A leave only A2.
	 */
	public ConfigurableProductConfiguration(List<AttributeOption.Identifier> attributeOptions) {
		for (AttributeOption.Identifier id : attributeOptions) {
			data.put(id.getAttributeIdentifier(), id);
		}
	}

	public static ConfigurableProductConfiguration emptyConfiguration() {
		return EMPTY;
	}

	public ConfigurableProductConfiguration configurationWith(AttributeOption.Identifier attributeOption) {
		return configurationWith(attributeOption.getAttributeIdentifier(), attributeOption);
	}

	/**
	 * Copies the map before the put, so an existing entry for the attribute is overwritten only in
	 * the new configuration.
	 */
	public ConfigurableProductConfiguration configurationWith(Attribute.Identifier attribute, AttributeOption.Identifier attributeOption) {
		Map<Attribute.Identifier, AttributeOption.Identifier> data = new HashMap<>(this.data);
		data.put(attribute, attributeOption);
		return new ConfigurableProductConfiguration(data);
	}

	public ConfigurableProductConfiguration configurationWithout(Attribute.Identifier attribute) {
		if (!data.containsKey(attribute)) {
			return this;
		}
		Map<Attribute.Identifier, AttributeOption.Identifier> data = new HashMap<>(this.data);
		data.remove(attribute);
		return new ConfigurableProductConfiguration(data);
	}

	/**
	 * Entries of other win on key clashes because putAll runs after this map is copied. Example:
	 * this {color=red} merged with {color=blue, size=M} gives {color=blue, size=M}.
	 */
	public ConfigurableProductConfiguration configurationWithAll(com.solletix.core.models.catalog.products.ConfigurableProductConfiguration other) {
		if (other.data.size() == 0) {
			return this;
		}
		Map<Attribute.Identifier, AttributeOption.Identifier> data = new HashMap<>(this.data);
		data.putAll(other.data);
		return new ConfigurableProductConfiguration(data);
	}

	@Override
	public ConfigurableProductConfiguration copy() {
		return new ConfigurableProductConfiguration(new HashMap<>(data));
	}


	/**
	 * Returns null when the supplier gives null; otherwise the supplied map is copied and the
	 * super constructor copies it again.
	 */
	public static ConfigurableProductConfiguration create(Func0<Map<Attribute.Identifier, AttributeOption.Identifier>> f) {
		Map<Attribute.Identifier, AttributeOption.Identifier> rawMap = f.call();
		if (rawMap != null) {
			return new ConfigurableProductConfiguration(new HashMap<>(rawMap));
		}
		return null;
	}

	/**
	 * Matches a variant whose configuration for this product includes every entry of this one;
	 * variants with no configuration never match. Example: this {color=red} matches a variant
	 * {color=red, size=M}.
	 */
	public VariableProduct.VariantPredicate matchesPartially(final VariableProduct product) {
		return variant -> {
			ConfigurableProductConfiguration variantOption = variant.getConfiguration(product);
			return variantOption != null && variantOption.containsAll(this);
		};
	}


	/**
	 * The containment runs the other way round: this configuration must hold every entry of the
	 * variant's configuration. So {color=red, size=M} matches a variant {color=red}.
	 */
	public VariableProduct.VariantPredicate matchesFully(final VariableProduct product) {
		return variant -> containsAll(variant.getConfiguration(product));
	}
}
