/*
 * Represents one selectable option of an attribute, with a display title, a stored value and a
 * sort hint. Its identity is a compound of the owning attribute's identifier and the option value.
 * equals and hashCode delegate to that identifier, so title and sortHint play no part in equality
 * or hashing.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.library.datacore.CompoundIdentifier;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;

public class AttributeOption implements Entity<AttributeOption> {

    public final String title;
    public final String value;
    public final int sortHint;
    private final Identifier identifier;

    public AttributeOption(Attribute.Identifier attribute, String title, String value, int sortHint) {
        this.title = title;
        this.value = value;
        this.sortHint = sortHint;
        // The option value, not the title, forms the second half of the key. Two options of one
        // attribute therefore compare by attribute and value only, whatever their titles.
        this.identifier = new Identifier(attribute, value);
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttributeOption that = (AttributeOption) o;

        return identifier.equals(that.identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    public static class Identifier extends CompoundIdentifier<AttributeOption> {

        public Identifier(Attribute.Identifier attribute, String value) {
            super(attribute, new StringIdentifier<>(AttributeOption.class, value));
        }

        /**
         * Convenience constructor that first wraps a raw attribute code in an
         * Attribute.Identifier.
         */
        public Identifier(String attribute, String value) {
            this(new Attribute.Identifier(attribute), value);
        }

        @Override
        public String toString() {
            // The cast of second to StringIdentifier holds for identifiers built by the
            // constructors above, since both put a StringIdentifier there. The attribute half is
            // printed through its own toString, which yields "Attribute.Identifier(code: ...)".
            return "AttributeOption.Identifier(attribute: "+first+", option: "+((StringIdentifier<?>) second).getStringValue()+")";
        }

        public Attribute.Identifier getAttributeIdentifier() {
            return (Attribute.Identifier) first;
        }

        public String getValue() {
            // Guarded with instanceof, so this returns null rather than throwing when second is
            // not a StringIdentifier.
            if (second instanceof StringIdentifier) {
                return ((StringIdentifier<?>) second).getStringValue();
            }
            return null;
        }
    }

}
