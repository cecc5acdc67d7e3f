/*
 * Represents one page of product identifiers for a ProductSelection, keyed by page number and
 * selection so it can be stored as an entity. Page offsets come from the shared page length on
 * ProductSelection.Companion. getRange gives this page's slice of the overall result, and
 * getProductIdentifiersForRange maps an absolute range onto the identifiers held by this page. One
 * of the setters must fill the identifier list before ranges are read.
 */
package com.solletix.core.library.productselections;

import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.util.F;
import com.solletix.core.models.catalog.products.OutlinedProduct;
import com.solletix.core.util.Range;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionPage implements Entity<ProductSelectionPage>
{
    private ProductSelection productSelection;
    private int pageNumber;
    public List<OutlinedProduct.Identifier> productIdentifiers;

    public ProductSelectionPage(int pageNumber, ProductSelection productSelection) {
        this.productSelection = productSelection;
        this.pageNumber = pageNumber;
    }

    public ProductSelectionPage(ProductSelection productSelection) {
        this.productSelection = productSelection;
        this.pageNumber = 0;
    }

    public Range getRange(){
        // The range is built as (start, length), and page n starts at n times the page length.
        // Example with a page length of 20: page 2 gives start 40, length 20.
        return new Range(pageNumber * ProductSelection.Companion.getPageLength(), ProductSelection.Companion.getPageLength());
    }

    public ProductSelection getProductSelection() {
        return productSelection;
    }

    // may be less than the requested range. (also in here beginning and end get clipped based on actual items available)
    public List<OutlinedProduct.Identifier> getProductIdentifiersForRange(Range range) {
        // Converts the absolute range start into an offset within this page. Example with a page
        // length of 20, on page 1 holding 15 ids: range (25, 10) gives beginning 5 and ending 15;
        // range (15, 10) gives beginning -5, clamped to 0, and ending 5.
        int beginning = range.getLocation() - pageNumber * ProductSelection.Companion.getPageLength();
        int ending = beginning + range.getLength();
        // Beginning is clamped into 0..size and ending is capped at size, so a range running past
        // the loaded ids returns fewer items.
        beginning = Math.min(Math.max(beginning, 0), productIdentifiers.size());
        ending = Math.min(ending, productIdentifiers.size());
        // subList returns a view backed by productIdentifiers, not a copy.
        return productIdentifiers.subList(beginning, ending);
    }

    public void setProductIdentifiers(List<OutlinedProduct.Identifier> productIdentifiers) {
        // Copies the given list, so later changes to the caller's list do not change this page.
        this.productIdentifiers = new ArrayList<>(productIdentifiers);
    }

    public void setIdentifiersFromProducts(List<OutlinedProduct> products) {
        // Stores one identifier per product, each built with the OutlinedProduct.Identifier
        // constructor.
        productIdentifiers = F.map(products, OutlinedProduct.Identifier::new);
    }

    @Override
    public Identifier getIdentifier() {
        return new Identifier(pageNumber, productSelection);
    }


    public static class Identifier implements com.solletix.core.library.datacore.Identifier<ProductSelectionPage>
    {
        private int pageNumber;
        private ProductSelection productSelection;

        public Identifier(int pageNumber, ProductSelection productSelection) {
            this.pageNumber = pageNumber;
            this.productSelection = productSelection;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public ProductSelection getProductSelection() {
            return productSelection;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Identifier that = (Identifier) o;

            if (pageNumber != that.pageNumber) return false;
            // Comparison that allows null: two null selections are equal, and a null selection
            // never equals a non-null one.
            return !(productSelection != null ? !productSelection.equals(that.productSelection) : that.productSelection != null);

        }

        @Override
        public int hashCode() {
            // A null selection hashes as 0 before the page number is mixed in, matching the null
            // handling in equals.
            int result = productSelection != null ? productSelection.hashCode() : 0;
            result = 31 * result + pageNumber;
            return result;
        }
    }

}
