package com.solletix.core.models.catalog.products.filters;

import android.os.Parcelable;

import com.solletix.core.util.Optional;

import java.util.List;

import org.apache.commons.collections4.KeyValue;

/**
 * A product filter: its options, the request parameter it adds and the change a selection makes.
 */
public interface Filter extends Parcelable {
    enum ChangeType {ADD, REMOVE, NO_CHANGE}

    String getId();

    String getName();

    List<? extends FilterOption> getValues();

    boolean contains(FilterOption filterOption);

    int size();

    boolean hasSelection();

    ChangeType getChangeType(Filter oldFilter, Filter newFilter, FilterOption filterOption);

    Optional<KeyValue<String, String>> getApiParameter();

    String getAnalyticsValue();

    /** The same filter without options. */
    Filter empty();
}
