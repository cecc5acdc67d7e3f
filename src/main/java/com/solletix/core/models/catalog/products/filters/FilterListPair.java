/*
 * Holds a complete filter list next to a selection list of the same length, where index i in one
 * matches index i in the other. It hands them out as one FilterPair per index. The constructor
 * enforces the equal length; parceling writes the full list and then the selected list, and reads
 * them back in that order.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class FilterListPair implements Parcelable {
    FilterList fullList;
    FilterList selectedList;

    public FilterListPair(FilterList fullList, FilterList selectedList) {
        // This check is what keeps getFilterPairs from indexing past the end of selectedList. The
        // fields are package-private and not final, so code in this package can still replace them
        // afterwards.
        if (fullList.size() != selectedList.size()) {
            throw new IllegalArgumentException("fullList and selectedList must be of equal length");
        }
        this.fullList = fullList;
        this.selectedList = selectedList;
    }

    public FilterList getFullList() {
        return fullList;
    }

    public FilterList getSelectedList() {
        return selectedList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fullList, flags);
        dest.writeParcelable(this.selectedList, flags);
    }

    /**
     * The Parcel path skips the length check and depends on the written pair having passed it when
     * it was built.
     */
    protected FilterListPair(Parcel in) {
        this.fullList = in.readParcelable(FilterList.class.getClassLoader());
        this.selectedList = in.readParcelable(FilterList.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilterListPair> CREATOR = new Parcelable.Creator<FilterListPair>() {
        @Override
        public FilterListPair createFromParcel(Parcel source) {
            return new FilterListPair(source);
        }

        @Override
        public FilterListPair[] newArray(int size) {
            return new FilterListPair[size];
        }
    };

    /**
     * One pair per index, so full [Color, Size] with selected [Color(red), Size()] gives two
     * pairs. Both lists are read by position, so their filters must stay in the same order.
     */
    public List<FilterPair> getFilterPairs() {
        List<FilterPair> list = new LinkedList<>();

        for (int i = 0 ; i < fullList.size() ; i++) {
            Filter fullFilter = fullList.getFilters().get(i);
            Filter selectedFilter = selectedList.getFilters().get(i);
            list.add(new FilterPair(fullFilter, selectedFilter));
        }

        return list;
    }
}
