/*
 * Models a catalog filter as an id, a display name and a list of option values, and serves as the
 * shared base for the multi-select and range filters below. Subclass factories use the static
 * converters here to turn JSON option or value lists into FilterOption lists, then pass the result
 * to the constructor. The fields are final, and toggling or emptying in subclasses builds a new
 * instance. Membership, size, selection and change detection all read the same values list.
 * Parceling writes name, id, then values, and the Parcel constructor must read them back in that
 * same order.
 */
package com.solletix.core.models.catalog.products.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.solletix.core.jsonmodels.Filter_option;
import com.solletix.core.jsonmodels.Value;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class FilterImpl implements Filter, Parcelable {
    protected final String name;
    protected final String id;
    /**
     * The wildcard type lets subclasses hold lists of FilterOption subtypes such as
     * RangeFilterOption; the list is stored as passed, not copied.
     */
    protected final List<? extends FilterOption> values;

    public FilterImpl(String id, String name, List<? extends FilterOption> values) {
        this.name = name;
        this.id = id;
        this.values = values;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public List<? extends FilterOption> getValues() {
        return values;
    }

    @Override
    public boolean contains(FilterOption filterOption) {
        return values.contains(filterOption);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean hasSelection() {
        // Any value at all counts as a selection here; RangeFilter overrides this because its
        // single option may carry no bounds.
        return size() > 0;
    }

    @Override
    public ChangeType getChangeType(Filter oldFilter, Filter newFilter, FilterOption filterOption) {
        boolean oldValue = oldFilter.contains(filterOption);
        boolean newValue = newFilter.contains(filterOption);
        if (oldValue == newValue) return ChangeType.NO_CHANGE;
        return newValue ? ChangeType.ADD : ChangeType.REMOVE;
    }

    /**
     * Keeps the JSON order; options built from Filter_option keep the JSON product count, while
     * those from Value (below) get a count of 0.
     */
    protected static LinkedList<FilterOption> convertJsonOptionToPojo(List<Filter_option> filterOptions) {
        LinkedList<FilterOption> pojoFilterOptions = new LinkedList<>();
        for (Filter_option f : filterOptions) {
            pojoFilterOptions.add(new FilterOption(f));
        }
        return pojoFilterOptions;
    }

    protected static LinkedList<FilterOption> convertJsonValueToPojo(List<Value> values) {
        LinkedList<FilterOption> pojoFilterOptions = new LinkedList<>();
        for (Value v : values) {
            pojoFilterOptions.add(new FilterOption(v));
        }
        return pojoFilterOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterImpl that = (FilterImpl) o;

        // Values are compared with List.equals, so order matters: [a, b] is not equal to [b, a].
        // The getClass check above also keeps a MultiSelectFilter from equalling a RangeFilter
        // with the same fields.
        if (!name.equals(that.name)) return false;
        if (!id.equals(that.id)) return false;
        return values.equals(that.values);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal filters hash alike.
        int result = name.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        // writeList stores each element through writeValue, which records its class, so
        // RangeFilterOption elements come back as RangeFilterOption when they are read.
        dest.writeList(this.values);
    }

    protected FilterImpl(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        // Restored values go into an ArrayList, while the factories build LinkedLists; List.equals
        // compares elements, so a restored filter still equals the original.
        this.values = new ArrayList<>();
        in.readList(this.values, FilterOption.class.getClassLoader());
    }
}
