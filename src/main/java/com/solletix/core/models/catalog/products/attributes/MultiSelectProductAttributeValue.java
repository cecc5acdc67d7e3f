/*
 * Attribute value with several chosen options, displayed as the option titles separated by a comma
 * and a space.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.Product;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MultiSelectProductAttributeValue extends LinkedProductAttributeValue {

    public final List<AttributeOption> options;

    public MultiSelectProductAttributeValue(Product.Identifier productIdentifier, Attribute attribute, List<AttributeOption> options) {
        super(productIdentifier, attribute);
        this.options = options;
    }

    @Override
    public String getDisplayValueString() {
        // A null options list gives null rather than an empty string. Otherwise each option's
        // title is taken through F.map and the results are handed to StringUtils.join with the ",
        // " separator.
        return options != null ? StringUtils.join(F.map(options, option -> option.title), ", ") : null;
    }

}
