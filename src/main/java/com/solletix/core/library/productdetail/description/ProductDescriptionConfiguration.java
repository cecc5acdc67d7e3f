package com.solletix.core.library.productdetail.description;

/**
 * Describes one item of the product description stack; builds the item when the stack is filled.
 */
public abstract class ProductDescriptionConfiguration {

    protected final String identifier;
    protected final int sortHint;

    /**
     * @param identifier identifier of the item.
     * @param sortHint   relative position compared to the other items
     */
    public ProductDescriptionConfiguration(String identifier, int sortHint) {
        this.identifier = identifier;
        this.sortHint = sortHint;
    }

    public abstract ProductDescriptionItem getProductDescriptionItem();
}
