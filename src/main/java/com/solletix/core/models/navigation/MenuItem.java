/*
 * Base for navigation menu entries: subclasses supply id, title, sort hint and visibility flags.
 * The base turns the string id into a typed MenuItem identifier to satisfy the Entity contract.
 */
package com.solletix.core.models.navigation;

import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.StringIdentifier;

public abstract class MenuItem implements Entity<MenuItem> {

    public abstract String getId();

    public abstract String getTitle();

    public abstract int getSortHint();

    public abstract boolean isAliasOfParent();

    public abstract boolean shouldAlwaysBeShown();

    @Override
    public Identifier getIdentifier() {
        // A new Identifier is built from getId on every call, so an item keeps one identity only
        // while its id stays stable.
        return new Identifier(getId());
    }

    public static class Identifier extends StringIdentifier<MenuItem> {

        public Identifier(String identifierString) {
            super(MenuItem.class, identifierString);
        }
    }
}
