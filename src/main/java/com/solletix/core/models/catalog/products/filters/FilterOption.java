/*
 * Represents one choosable filter value: an id, a display name and an optional product count,
 * built directly or from either JSON type. Equality and hashing cover all three fields, while
 * ordering uses only the id, so two options can compare as 0 and still be unequal. Parceling
 * writes id, name, then count, and RangeFilterOption appends its own fields after these.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Filter_option;
import com.solletix.core.jsonmodels.Value;

public class FilterOption implements Parcelable, Comparable<FilterOption> {
    private final String id;
    private final String name;
    /**
     * Boxed so that "no count" (null) is separate from 0. The id/name constructor leaves it null,
     * the Value constructor sets 0, and the Filter_option constructor copies the JSON value, which
     * may itself be null.
     */
    private final Integer productCount;

    public FilterOption(String id, String name) {
        this.id = id;
        this.name = name;
        this.productCount = null;
    }

    public FilterOption(Filter_option f) {
        this.id = f.getId();
        this.name = f.getName();
        this.productCount = f.getProduct_count();
    }

    public FilterOption(Value v) {
        this.id = v.getId();
        this.name = v.getName();
        this.productCount = 0;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeValue is used because the count may be null, which writeInt cannot express.
        dest.writeValue(this.productCount);
    }

    protected FilterOption(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.productCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterOption that = (FilterOption) o;

        if (!id.equals(that.id)) return false;
        if (!name.equals(that.name)) return false;
        // The count is compared null-safely, and null differs from 0. An option made from id and
        // name therefore never equals one made from a Value with the same id and name. This
        // matters because contains and toggle depend on equals.
        return productCount != null ? productCount.equals(that.productCount) : that.productCount == null;

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (productCount != null ? productCount.hashCode() : 0);
        return result;
    }

    public static final Parcelable.Creator<FilterOption> CREATOR = new Parcelable.Creator<FilterOption>() {
        @Override
        public FilterOption createFromParcel(Parcel source) {
            return new FilterOption(source);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return new FilterOption[size];
        }
    };

    @Override
    public int compareTo(FilterOption another) {
        // Ids are compared as strings, so "10" sorts before "9". MultiSelectFilter.toggle relies
        // on this order when it sorts.
        return this.id.compareTo(another.id);
    }
}
