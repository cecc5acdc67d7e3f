/*
 * Holds the sorting options for one product selection page as view models, keyed by an identifier
 * built from that page's identifier. Instances come from parsed JSON options through create, or
 * from a Parcel. Writing to a Parcel flattens the page number, the product selection and each
 * option's id and name. Equality and hashing combine the option list with the identifier.
 */
package com.solletix.core.viewmodels.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Sorting_option;
import com.solletix.core.library.datacore.Entity;
import com.solletix.core.library.datacore.TypedIdentifier;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.library.productselections.ProductSelectionPage;

import java.util.ArrayList;
import java.util.List;

public class SortingOptionList implements Entity<SortingOptionList>, Parcelable {
    /**
     * Keys a sorting option list by the identifier of the product selection page it belongs to.
     */
    public static class Identifier extends TypedIdentifier<SortingOptionList> {
        public Identifier(ProductSelectionPage.Identifier selectionListIdentifier) {
            super(SortingOptionList.class, selectionListIdentifier);
        }

        public ProductSelectionPage.Identifier getPageIdentifier() {
            // The cast assumes the stored identifier is the page identifier given to the
            // constructor.
            return (ProductSelectionPage.Identifier) identifier;
        }
    }

    protected Identifier identifier;
    public List<SortingOptionViewModel> sortingOptions;

    public SortingOptionList(List<SortingOptionViewModel> sortingOptions, Identifier identifier) {

        this.identifier = identifier;
        this.sortingOptions = sortingOptions;
    }

    public List<SortingOptionViewModel> getSortingOptions (){
        return this.sortingOptions;
    }

    /**
     * Wraps each JSON option in a view model, keeping their order; an empty list gives an empty
     * result, and a null list throws when iterated.
     */
    public static SortingOptionList create(List<Sorting_option> options, ProductSelectionPage.Identifier identifier){
        List<SortingOptionViewModel> sorting = new ArrayList<>();
        for(Sorting_option option : options)
            sorting.add(new SortingOptionViewModel(option));

        return new SortingOptionList(sorting, new Identifier(identifier));
    }

    public int size(){
        return sortingOptions.size();
    }


    //////////////////////////////////////////////////////
    /// Parcelable
    //////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is page number, product selection, option count, then one id/name pair
        // per option; the Parcel constructor must read in exactly this order.
        dest.writeInt(identifier.getPageIdentifier().getPageNumber());
        dest.writeParcelable(identifier.getPageIdentifier().getProductSelection(), flags);
        dest.writeInt(this.sortingOptions.size());
        for (SortingOptionViewModel option : this.sortingOptions) {
            dest.writeString(option.getId());
            dest.writeString(option.getName());
        }
    }

    protected SortingOptionList(Parcel in) {
        // Reads the page number and product selection in the order they were written.
        identifier = new Identifier(new ProductSelectionPage.Identifier(in.readInt(), in.readParcelable(ProductSelection.class.getClassLoader())));
        sortingOptions = this.readSortingOptions(in);
    }

    protected List<SortingOptionViewModel> readSortingOptions(Parcel in) {
        List<SortingOptionViewModel> workArea = new ArrayList<>();
        // Reads as many id/name pairs as the stored count; a count of zero gives an empty list.
        for (int count = in.readInt(); count > 0; count--) {
            // The id is read into a local first so it is taken from the Parcel before the name,
            // matching writeToParcel.
            String id = in.readString();
            workArea.add(new SortingOptionViewModel(id, in.readString()));
        }
        return workArea;
    }

    /**
     * Android rebuilds parcelled instances through this public static field, which delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<SortingOptionList> CREATOR = new Parcelable.Creator<SortingOptionList>() {
        @Override
        public SortingOptionList createFromParcel(Parcel source) {
            return new SortingOptionList(source);
        }

        @Override
        public SortingOptionList[] newArray(int size) {
            return new SortingOptionList[size];
        }
    };

    /////////////////////////////////////////////////////////
    /// Equals & Hashcode
    //////////////////////////////////////////////////////////

    @Override
    public com.solletix.core.library.datacore.Identifier<? super SortingOptionList> getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SortingOptionList that = (SortingOptionList) o;

        // The lists compare element by element in order, so the same options in a different order
        // are not equal.
        if (!sortingOptions.equals(that.getSortingOptions())) return false;
        return identifier.equals(that.getIdentifier());
    }

    @Override
    public int hashCode() {
        int result = sortingOptions.hashCode();
        // For example, a list hash of 2 and an identifier hash of 5 give 31 * 2 + 5 = 67.
        result = 31 * result + identifier.hashCode();
        return result;
    }
}
