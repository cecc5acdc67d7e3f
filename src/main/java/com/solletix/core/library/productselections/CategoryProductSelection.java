/*
 * Describes a product selection limited to one category, or to every category when built with the
 * private root marker through rootCategorySelection. It extends ProductSelection and adds the
 * category id to the API URL, the parcel, equality and hashing. withSortingAndFilters derives a
 * new selection with merged filters and a new sorting. The root marker is never sent to the API,
 * and getNonRootCategoryId maps it to null.
 */
package com.solletix.core.library.productselections;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.library.api.Endpoints;
import com.solletix.core.models.catalog.categories.Category;
import com.solletix.core.models.catalog.products.filters.FilterList;

/**
 * ProductSelection implementation for categories.
 * The categoryId is the key to the selected category path in the tree.
 * Setting the {@code CategoryProductSelection#ROOT_CATEGORY_IDENTIFIER} will consider all categories of the storefront.
 * @see CategoryProductSelection#buildApiUrl(Endpoints, Uri.Builder)
 */
public class CategoryProductSelection extends ProductSelection {

    /**
     * Sentinel id for the all-categories case: buildApiUrl omits the cat parameter and
     * getNonRootCategoryId returns null whenever categoryId equals it.
     */
    private static final String ROOT_CATEGORY_IDENTIFIER = "____root";   // invalid category ID means root category

    public static CategoryProductSelection rootCategorySelection(String query) {
        return new CategoryProductSelection(query, ROOT_CATEGORY_IDENTIFIER);
    }

    public static CategoryProductSelection rootCategorySelection(String query, FilterList filterList) {
        return new CategoryProductSelection(query, ROOT_CATEGORY_IDENTIFIER, filterList);
    }

    private final String categoryId;

    public CategoryProductSelection(Category category) {
        // The cast selects the single-String super constructor, since a bare null would be
        // ambiguous between the String and Parcel overloads.
        super((String) null);
        this.categoryId = category.getCategoryId();
    }

    public CategoryProductSelection(Category category, FilterList filterList) {
        super(null, filterList);
        this.categoryId = category.getCategoryId();
    }

    public CategoryProductSelection(String query, String categoryId) {
        super(query);
        this.categoryId = categoryId;
    }

    public CategoryProductSelection(String query, String categoryId, FilterList filterList) {
        super(query, filterList);
        this.categoryId = categoryId;
    }

    public CategoryProductSelection(String query, String categoryId, FilterList filterList, String sorting) {
        super(query, filterList, sorting);
        this.categoryId = categoryId;
    }

    public CategoryProductSelection(Parcel in) {
        super(in);
        // Read after super(in) has consumed the parent's fields, matching writeToParcel, which
        // writes categoryId last; reordering either side would misalign the parcel.
        categoryId = in.readString();
    }

    @Override
    public void buildApiUrl(Endpoints endpoints, Uri.Builder builder) {
        super.buildApiUrl(endpoints, builder);
        // Example: categoryId "shoes" appends cat=shoes, while the root marker adds no cat
        // parameter at all.
        if (!categoryId.equals(ROOT_CATEGORY_IDENTIFIER)) {
            builder.appendQueryParameter("cat", categoryId);
        }
        endpoints.productSearch(builder);
    }

    public String getNonRootCategoryId() {
        if (categoryId.equals(ROOT_CATEGORY_IDENTIFIER)) {
            return null;
        } else {
            return categoryId;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(categoryId);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so reading follows the same field order
     * as writeToParcel.
     */
    public static final Parcelable.Creator<CategoryProductSelection> CREATOR = new Parcelable.Creator<CategoryProductSelection>() {
        @Override
        public CategoryProductSelection createFromParcel(Parcel in) {
            return new CategoryProductSelection(in);
        }

        @Override
        public CategoryProductSelection[] newArray(int size) {
            return new CategoryProductSelection[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass keeps this from equalling a different ProductSelection subclass that
        // has the same base fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CategoryProductSelection that = (CategoryProductSelection) o;
        return categoryId.equals(that.categoryId);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with categoryId using the usual 31 multiplier, so selections
        // that are equal also hash alike; categoryId is dereferenced here and in equals, so it
        // must be non-null.
        return 31 * super.hashCode() + categoryId.hashCode();
    }

    @Override
    public ProductSelection withSortingAndFilters(FilterList filterList, String sorting) {
        // Existing filters are merged with the incoming ones through mergeWith rather than
        // replaced; the query and category carry over and the given sorting is used. With no
        // current filters, the passed list is used as it is.
        FilterList currentFilterList = getFilterList();
        if (currentFilterList != null) {
            return new CategoryProductSelection(getQuery(), categoryId, currentFilterList.mergeWith(filterList), sorting);
        } else {
            return new CategoryProductSelection(getQuery(), categoryId, filterList, sorting);
        }
    }
}
