/*
 * Models a filter whose values are any number of chosen options. The JSON factories convert option
 * or value lists, and toggle adds or removes one option, returning a new filter sorted by id. The
 * selection is rendered as an API parameter "<id>:in" with pipe-separated ids, and as
 * comma-separated names for analytics. The parcel layout is exactly the base class's.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Filter_option;
import com.solletix.core.jsonmodels.Value;
import com.solletix.core.util.Optional;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.KeyValue;
import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

public class MultiSelectFilter extends FilterImpl {

    public MultiSelectFilter(String id, String name, List<? extends FilterOption> values) {
        super(id, name, values);
    }

    public static MultiSelectFilter createFromJsonOptions(String identifier, String name, List<Filter_option> filterOptions) {
        LinkedList<FilterOption> pojoFilterOptions = convertJsonOptionToPojo(filterOptions);
        return new MultiSelectFilter(identifier, name, pojoFilterOptions);
    }

    public static MultiSelectFilter createFromJsonValues(String identifier, String name, List<Value> values) {
        LinkedList<FilterOption> pojoFilterValues = convertJsonValueToPojo(values);
        return new MultiSelectFilter(identifier, name, pojoFilterValues);
    }

    @Override
    public MultiSelectFilter empty() {
        // Returns a filter with the same id and name and no values, leaving this instance
        // unchanged.
        return new MultiSelectFilter(id, name, new LinkedList<FilterOption>());
    }

    /**
     * Works on a copy, so the original filter keeps its values. The contains and remove calls use
     * FilterOption.equals, so the option must match on id, name and count. Example: values [b],
     * toggle a gives [a, b]; toggling b next gives [a].
     */
    public MultiSelectFilter toggle(FilterOption filterOption) {
        LinkedList<FilterOption> newValues = new LinkedList<>(this.values);
        if (newValues.contains(filterOption)) {
            newValues.remove(filterOption);
        } else {
            newValues.add(filterOption);
        }
        // Sorting by id means the same set reached in any toggle order yields an equal list, which
        // matters because list equality is order-sensitive.
        Collections.sort(newValues);
        return new MultiSelectFilter(id, name, newValues);
    }

    @Override
    public Optional<KeyValue<String, String>> getApiParameter() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0 ; i < this.values.size() ; i++) {
            if (i != 0) stringBuilder.append("|");
            stringBuilder.append(this.values.get(i).getId());
        }
        String val = stringBuilder.toString();

        return Optional.of(new DefaultKeyValue<>(String.format(Locale.US, "%s:in", this.id), val));
    }

    @Override
    public String getAnalyticsValue() {
        // Joins names with ", ", e.g. "Red, Blue"; returns an empty string when there are no
        // values.
        StringBuilder stringBuilder = new StringBuilder();
        for (FilterOption option : this.values) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(option.getName());
        }
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected MultiSelectFilter(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MultiSelectFilter> CREATOR = new Parcelable.Creator<MultiSelectFilter>() {
        @Override
        public MultiSelectFilter createFromParcel(Parcel source) {
            return new MultiSelectFilter(source);
        }

        @Override
        public MultiSelectFilter[] newArray(int size) {
            return new MultiSelectFilter[size];
        }
    };
}
