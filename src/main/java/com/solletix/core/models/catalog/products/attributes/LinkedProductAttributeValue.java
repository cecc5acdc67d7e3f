/*
 * Base for attribute values that reference a full Attribute. The attribute's identifier feeds the
 * inherited product/attribute key, and its title is reused as this value's title, so subclasses
 * only supply the display string.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.models.catalog.products.Product;

public abstract class LinkedProductAttributeValue extends ProductAttributeValue {

    public final Attribute attribute;

    public LinkedProductAttributeValue(Product.Identifier productIdentifier, Attribute attribute) {
        // attribute must not be null: getIdentifier is called on it before any field is assigned.
        super(productIdentifier, attribute.getIdentifier());
        this.attribute = attribute;
    }

    @Override
    public String getTitle() {
        return attribute.title;
    }
}
