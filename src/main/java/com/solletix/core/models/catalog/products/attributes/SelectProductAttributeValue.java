/*
 * Attribute value with a single chosen option. The display string is that option's title, or null
 * when no option is set, and the title comes from the linked attribute.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.models.catalog.products.Product;

public class SelectProductAttributeValue extends LinkedProductAttributeValue {

    public final AttributeOption option;

    public SelectProductAttributeValue(Product.Identifier productIdentifier, Attribute attribute, AttributeOption option) {
        super(productIdentifier, attribute);
        this.option = option;
    }

    @Override
    public String getDisplayValueString() {
        return option != null ? option.title : null;
    }
}
