/*
 * Holds an attribute value carried directly on the product instead of through a linked Attribute
 * entity. Title, raw value and declared ValueType are stored as given, and the display string is
 * the raw value's toString, or null when there is no value.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.models.catalog.products.Product;

public class InlinedProductAttributeValue extends ProductAttributeValue {

    private final String title;
    private final Object inlineValue;
    private final ValueType type;

    public InlinedProductAttributeValue(Product.Identifier productIdentifier, Attribute.Identifier attributeIdentifier, String title, Object inlineValue, ValueType type) {
        super(productIdentifier, attributeIdentifier);
        this.title = title;
        this.inlineValue = inlineValue;
        // The type is stored without checking it against inlineValue; ValueType.isValidValue is
        // the shown way to test whether the value fits it.
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDisplayValueString() {
        if (inlineValue != null) {
            return inlineValue.toString();
        }
        return null;
    }

    public ValueType getType() {
        return type;
    }

    public Object getValue() {
        return inlineValue;
    }
}
