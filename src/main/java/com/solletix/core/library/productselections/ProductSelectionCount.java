/*
 * Holds the number of products a ProductSelection matches, as a storable entity. Its identity
 * comes only from the selection, so counts for equal selections share one Identifier key whatever
 * their count values are.
 */
package com.solletix.core.library.productselections;

import com.solletix.core.library.datacore.Entity;

public class ProductSelectionCount implements Entity<ProductSelectionCount>
{
    private final ProductSelection selection;
    public final int count;

    public ProductSelectionCount(ProductSelection selection, int count) {
        this.selection = selection;
        this.count = count;
    }

    @Override
    public com.solletix.core.library.datacore.Identifier<? super ProductSelectionCount> getIdentifier() {
        // A new Identifier is built on each call; lookups depend on its equals and hashCode, not
        // on instance identity.
        return new Identifier(selection);
    }


    public static class Identifier implements com.solletix.core.library.datacore.Identifier<ProductSelectionCount>
    {
        private final ProductSelection selection;

        public Identifier(ProductSelection selection) {
            this.selection = selection;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Identifier that = (Identifier) o;
            // Delegates to ProductSelection.equals, so identity follows that class's comparison;
            // the selection must be non-null here and in hashCode.
            return selection.equals(that.selection);

        }

        @Override
        public int hashCode() {
            return selection.hashCode();
        }
    }
}
