package com.solletix.core.library.filters;

import com.solletix.core.models.catalog.products.filters.FilterOption;
import com.solletix.core.util.MinMax;

import java.util.List;

/**
 * How a range filter reads its bounds from the options and shows its values.
 */
public interface RangeViewModelConfiguration {
    /** Returned when the options hold no bounds; compared by identity. */
    MinMax NULL_MIN_MAX = new MinMax(0, 0);

    MinMax getMinMax(List<? extends FilterOption> options);

    String valueToString(Integer value);

    Integer getSnapInterval();
}
