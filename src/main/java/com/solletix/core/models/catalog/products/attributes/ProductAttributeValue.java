/*
 * Abstract root of a product's attribute values, keyed by the pair of product identifier and
 * attribute identifier, so values for the same product and attribute share a key. Subclasses
 * provide the title and the display string. The nested ValueType enum maps JSON type names to
 * value kinds, checks whether a raw value fits a kind, and picks a fallback kind from a value's
 * runtime type.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.jsonmodels.Product_variation_attribute_value;
import com.solletix.core.library.datacore.CompoundIdentifier;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.TypedIdentifier;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.conversionlayer.ProductAttribute;

import java.util.List;

public abstract class ProductAttributeValue implements Entity<ProductAttributeValue> {

    public final Attribute.Identifier attributeIdentifier;
    public final Identifier identifier;

    public ProductAttributeValue(Product.Identifier productIdentifier, Attribute.Identifier attributeIdentifier) {
        this.attributeIdentifier = attributeIdentifier;
        this.identifier = new Identifier(productIdentifier, attributeIdentifier);
    }


    public abstract String getTitle();

    public abstract String getDisplayValueString();

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    public enum ValueType {
        TEXT,
        TEXTAREA,
        NUMERIC,
        URL,
        MEDIA_IMAGE,
        SELECT,
        MULTISELECT,
        OTHER;

        /**
         * "price" maps to NUMERIC, and any unlisted name returns null rather than OTHER, so
         * callers must handle a null result. A null argument throws NullPointerException from the
         * string switch.
         */
        public static ValueType fromJsonValue(String jsonValue) {
            switch (jsonValue) {
                case "text":
                    return TEXT;
                case "textarea":
                    return TEXTAREA;
                case "price":
                    return NUMERIC;
                case "url":
                    return URL;
                case "media_image":
                    return MEDIA_IMAGE;
                case "select":
                    return SELECT;
                case "multiselect":
                    return MULTISELECT;
                default:
                    return null;
            }
        }

        /**
         * A null value fails every kind but OTHER, since instanceof is false for null. MULTISELECT
         * accepts any List whatever its element type, and SELECT only a
         * Product_variation_attribute_value.
         */
        public boolean isValidValue(Object value) {
            switch (this) {
                case TEXT:
                case TEXTAREA:
                case URL:
                case MEDIA_IMAGE:
                    return value instanceof String || value instanceof  Number;

                case NUMERIC:
                    return value instanceof Number;

                case SELECT:
                    return value instanceof Product_variation_attribute_value;

                case MULTISELECT:
                    return value instanceof List;

                case OTHER:
                    return true;

                default:
                    return false;
            }
        }

        /**
         * Chooses a kind from the value alone. For example, the String "red" maps to OTHER, not
         * TEXT, because only null yields TEXT, and 4.5 maps to NUMERIC.
         */
        public static ValueType fallbackTypeForValue(Object value) {
            if (value == null) {
                return TEXT;
            } else if (value instanceof Number) {
                return NUMERIC;
            } else {
                return OTHER;
            }
        }

        /**
         * Returns productAttribute.getValue() without checking it against any kind.
         */
        public static Object value(ProductAttribute productAttribute) {
            return productAttribute.getValue();
        }
    }

    /**
     * Wraps the product/attribute pair in a CompoundIdentifier typed to ProductAttributeValue. The
     * attribute parameter takes the generic Identifier<Attribute>, so any attribute identifier
     * type fits.
     */
    public static class Identifier extends TypedIdentifier<ProductAttributeValue> {

        public Identifier(Product.Identifier productIdentifier, com.solletix.core.library.datacore.Identifier<Attribute> attributeIdentifier) {
            super(ProductAttributeValue.class, new CompoundIdentifier<>(productIdentifier, attributeIdentifier));
        }

    }

}
