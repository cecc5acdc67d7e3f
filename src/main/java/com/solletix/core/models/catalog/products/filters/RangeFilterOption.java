/*
 * Extends a filter option with nullable min and max bounds. Built from a MinMax, it uses that
 * object's string form as both id and name and copies the bounds; built from either JSON type, it
 * keeps the JSON id and name and leaves both bounds null. Equality, hashing and parceling extend
 * the base class, with min and then max coming after the base fields.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Filter_option;
import com.solletix.core.jsonmodels.Value;
import com.solletix.core.util.MinMax;

public class RangeFilterOption extends FilterOption {
    /**
     * Null means the bound is not set; RangeFilter treats both bounds null as no selection and
     * needs both set to build an API parameter.
     */
    public final Integer min;
    public final Integer max;

    public RangeFilterOption(MinMax minMax) {
        // Id and name come from the same string, so MinMax objects with equal text give equal ids.
        // Equality then also checks the bounds themselves.
        super(minMax.toString(), minMax.toString());
        this.min = minMax.getMin();
        this.max = minMax.getMax();
    }

    public RangeFilterOption(Filter_option f) {
        super(f);
        this.min = null;
        this.max = null;
    }

    public RangeFilterOption(Value v) {
        super(v);
        this.min = null;
        this.max = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check covers id, name and count; the bounds below are then compared
        // null-safely.
        if (!super.equals(o)) return false;

        RangeFilterOption that = (RangeFilterOption) o;

        if (min != null ? !min.equals(that.min) : that.min != null) return false;
        return max != null ? max.equals(that.max) : that.max == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (min != null ? min.hashCode() : 0);
        result = 31 * result + (max != null ? max.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bounds follow the base fields. The Parcel constructor reads the base first through
        // super(in) and then min and max, so any change in order must be made on both sides.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.min);
        dest.writeValue(this.max);
    }

    protected RangeFilterOption(Parcel in) {
        super(in);
        this.min = (Integer) in.readValue(Integer.class.getClassLoader());
        this.max = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RangeFilterOption> CREATOR = new Parcelable.Creator<RangeFilterOption>() {
        @Override
        public RangeFilterOption createFromParcel(Parcel source) {
            return new RangeFilterOption(source);
        }

        @Override
        public RangeFilterOption[] newArray(int size) {
            return new RangeFilterOption[size];
        }
    };
}
