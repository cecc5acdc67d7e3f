package com.solletix.core.library.productdetail.description;

/**
 * This class represents an abstract {@link ProductDescriptionItem}.
 */
public abstract class ProductDescriptionItemImpl implements ProductDescriptionItem {

    private String identifier;
    private String title;
    private int sortHint;

    /**
     * Constructs a {@link ProductDescriptionItem}.
     *
     * @param identifier identifier of the item.
     * @param sortHint   relative position compared to the others {@link ProductDescriptionItem}
     */
    public ProductDescriptionItemImpl(String identifier, int sortHint) {
        // A null title makes getTitle fall back to the identifier form.
        this(identifier, sortHint, null);
    }

    /**
     * Constructs a {@link ProductDescriptionItem} with a title.
     *
     * @param identifier identifier of the item.
     * @param sortHint   relative position compared to the others {@link ProductDescriptionItem}
     * @param title      title displayed in this description item
     */
    public ProductDescriptionItemImpl(String identifier, int sortHint, String title) {
        this.identifier = identifier;
        this.sortHint = sortHint;
        this.title = title;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getTitle() {
        // Never returns null. With identifier "size_guide" and no title, this returns
        // "{size_guide}".
        return title != null ? title : "{" + identifier + "}";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sort hint of this item
     */
    @Override
    public int getSortHint() {
        return sortHint;
    }

    public void setSortHint(int sortHint) {
        this.sortHint = sortHint;
    }

    @Override
    public void notifyListSize(int size) {
        // Creates the subclass view model if it does not exist yet, because getViewModel builds it
        // lazily.
        getViewModel().notifyListSize(size);
    }
}
