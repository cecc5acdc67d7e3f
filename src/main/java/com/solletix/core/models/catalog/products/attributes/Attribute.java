/*
 * Describes a catalog attribute by its code and display title. The constructor wraps the code once
 * in a typed string identifier, which lets attributes be looked up and compared as entities.
 */
package com.solletix.core.models.catalog.products.attributes;

import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;

public class Attribute implements Entity<Attribute> {

    public final String code;
    public final String title;
    public final Identifier identifier;

    public Attribute(String code, String title) {
        this.code = code;
        this.title = title;
        this.identifier = new Identifier(code);
    }

    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Typed key holding only the attribute code. Both getAttributeCode and toString read that one
     * stored string.
     */
    public static class Identifier extends StringIdentifier<Attribute> {

        public Identifier(String code) {
            super(Attribute.class, code);
        }

        public String getAttributeCode() {
            return getStringValue();
        }

        @Override
        public String toString() {
            return "Attribute.Identifier(code: "+getStringValue()+")";
        }
    }

}
