/*
 * Models a range filter. Only the first value is consulted, as a RangeFilterOption carrying min
 * and max bounds. The JSON option and value factories build options with both bounds null, while
 * the MinMax factory builds a single option with bounds set. The filter counts as selected when at
 * least one bound is set, but it produces an API parameter only when both are.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Filter_option;
import com.solletix.core.jsonmodels.Value;
import com.solletix.core.util.MinMax;
import com.solletix.core.util.Optional;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.KeyValue;
import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

public class RangeFilter extends FilterImpl {


    /**
     * Taking List<RangeFilterOption> is what makes the casts to RangeFilterOption below hold for
     * filters built through this constructor.
     */
    public RangeFilter(String id, String name, List<RangeFilterOption> values) {
        super(id, name, values);
    }

    public static RangeFilter createFromJsonOptions(String identifier, String name, List<Filter_option> filterOptions) {
        LinkedList<RangeFilterOption> pojoFilterOptions = new LinkedList<>();
        for (Filter_option f : filterOptions) {
            pojoFilterOptions.add(new RangeFilterOption(f));
        }
        return new RangeFilter(identifier, name, pojoFilterOptions);
    }


    /**
     * The only factory that sets bounds; it yields exactly one option.
     */
    public static RangeFilter createFromJsonMinMax(String identifier, String name, MinMax minMax) {
        LinkedList<RangeFilterOption> pojoFilterOptions = new LinkedList<>();
        pojoFilterOptions.add(new RangeFilterOption(minMax));
        return new RangeFilter(identifier, name, pojoFilterOptions);
    }


    public static RangeFilter createFromJsonValues(String identifier, String name, List<Value> values) {
        LinkedList<RangeFilterOption> pojoFilterOptions = new LinkedList<>();
        for (Value v : values) {
            pojoFilterOptions.add(new RangeFilterOption(v));
        }
        return new RangeFilter(identifier, name, pojoFilterOptions);
    }

    @Override
    public Optional<KeyValue<String, String>> getApiParameter() {

        // Example: id "price" with min 10 and max 50 gives key "price:range" and value "10,50". It
        // returns empty when there are no values or when either bound is null.
        if (values.size() > 0) {
            RangeFilterOption rangeOption = (RangeFilterOption) values.get(0);
            if (rangeOption.min == null || rangeOption.max == null) {
                return Optional.empty();
            }

            // Locale.US keeps the digits and separators fixed regardless of the device locale.
            return Optional.of(new DefaultKeyValue<String, String>(String.format(Locale.US, "%s:range", this.id), String.format(Locale.US, "%d,%d", rangeOption.min, rangeOption.max)));
        }
        return Optional.empty();
    }

    @Override
    public RangeFilter empty() {
        return new RangeFilter(id, name, new LinkedList<RangeFilterOption>());
    }

    @Override
    public boolean hasSelection() {
        // A single option with both bounds null, as the JSON factories produce, counts as no
        // selection here, unlike in the base class. One set bound is enough to count.
        if (values.size() < 1) return false;
        RangeFilterOption option = (RangeFilterOption) values.get(0);
        return !(option.min == null && option.max == null);
    }

    public MinMax getMinMax() {
        // Returns null when nothing is selected. The result can still hold one null bound when
        // only the other one is set.
        if (!hasSelection()) return null;
        RangeFilterOption rangeOption = (RangeFilterOption) values.get(0);
        return new MinMax(rangeOption.min, rangeOption.max);
    }

    @Override
    public String getAnalyticsValue() {
        // Produces text like "10 - 50" for bounds 10 and 50, and an empty string when there is no
        // selection.
        MinMax minMax = getMinMax();
        if (minMax == null) return "";
        return String.format(Locale.US, "%d - %d", minMax.getMin(), minMax.getMax());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected RangeFilter(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RangeFilter> CREATOR = new Parcelable.Creator<RangeFilter>() {
        @Override
        public RangeFilter createFromParcel(Parcel source) {
            return new RangeFilter(source);
        }

        @Override
        public RangeFilter[] newArray(int size) {
            return new RangeFilter[size];
        }
    };
}
