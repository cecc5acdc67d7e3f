/*
 * Stores one chosen attribute option of a configurable product as a Realm object, keeping the
 * attribute code and option value along with a title and display text for showing it. entries
 * turns a product's current configuration into a list of these, configuration rebuilds a
 * ConfigurableProductConfiguration from code and value alone, and versionHash and
 * jsonRequestRepresentation derive the hash and request fields a cart item state needs. The hash
 * is 31 times the code's hash plus the value's, so code "a" with value "b" gives 31*97+98 = 3105,
 * while swapping them gives 3135.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.ActionableConfigurableProduct;
import com.solletix.core.models.catalog.products.ConfigurableProductConfiguration;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.attributes.Attribute;
import com.solletix.core.models.catalog.products.attributes.AttributeOption;
import com.solletix.core.models.catalog.products.attributes.ProductAttributeValue;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class ConfigurationEntry extends RealmObject {

    private String code;
    private String value;
    private String attributeTitle;
    private String displayValue;
    private boolean isDefault;

    public ConfigurationEntry() {}

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAttributeTitle() {
        return attributeTitle;
    }

    public void setAttributeTitle(String attributeTitle) {
        this.attributeTitle = attributeTitle;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Creates one managed entry per variation attribute through database.createObject, in
     * attribute order, and throws AssertionError if the configuration has no option for any of
     * them.
     */
    public static List<ConfigurationEntry> entries(Database database, ActionableConfigurableProduct product, DetailedProduct detailedProduct) {
        return F.map(product.getProduct().getVariationAttributes(), attribute -> {
            final AttributeOption.Identifier option = product.configuration.getValueForItem(attribute);
            if (option == null) {
                throw new AssertionError("Should not be the case");
            }

            final ConfigurationEntry ce = database.createObject(ConfigurationEntry.class);
            ce.setCode(attribute.getAttributeCode());
            ce.setValue(option.getValue());
            // Set from whether the default configuration has a value for this attribute at all,
            // not from comparing that value with the chosen option.
            ce.setIsDefault(product.getDefaultConfiguration().hasValueForItem(attribute));

            final ProductAttributeValue productAttributeValue = detailedProduct.getProductAttributeValue(attribute.getAttributeCode());
            // The title stays unset when the detailed product has no value for the code, while the
            // display value is always written.
            if (productAttributeValue != null) {
                ce.setAttributeTitle(productAttributeValue.getTitle());
            }
            ce.setDisplayValue(detailedProduct.getCustomAttributeString(attribute.getAttributeCode()));

            return ce;
        });
    }

    /**
     * Title, display value and the default flag are dropped; if two entries share a code, the
     * later one's value replaces the earlier.
     */
    public static ConfigurableProductConfiguration configuration(List<ConfigurationEntry> entries) {
        final Map<Attribute.Identifier, AttributeOption.Identifier> fields = new HashMap<>();
        for (final ConfigurationEntry entry : entries) {
            final Attribute.Identifier attribute = new Attribute.Identifier(entry.getCode());
            fields.put(attribute, new AttributeOption.Identifier(attribute, entry.getValue()));
        }

        return new ConfigurableProductConfiguration(fields);
    }

    /**
     * Defines a version hash that this item holds
     * @see CartItemState.Local#getVersionHash()
     * @see CartItemState.Server#getVersionHash()
     * @param entry Configuration entry to hash
     * @return version hash
     */
    public static int versionHash(ConfigurationEntry entry) {
        // Combines the hashes of the code and the value, treating null as 0
        return
                31 * (entry.getCode() != null ? entry.getCode().hashCode() : 0) +
                (entry.getValue() != null ? entry.getValue().hashCode() : 0);
    }

    /**
     * Yields a single-key map of code to value, so code "color" with value "red" gives
     * {color=red}.
     */
    public static Map<String, Object> jsonRequestRepresentation(ConfigurationEntry entry) {
        final Map<String, Object> map = new HashMap<>();
        map.put(entry.getCode(), entry.getValue());
        return map;
    }
}
