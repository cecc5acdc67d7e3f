/*
 * Wraps a range filter pair as a FilterItem. Identifier and title are read once from the pair's
 * full filter, and the RangeViewModelConfiguration passed in decides how bounds are computed and
 * labelled. Each getViewable call builds a new RangeFilterView, while the view model is created on
 * first request and then kept.
 */
package com.solletix.core.library.filters;

import android.content.Context;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.RangeFilter;
import com.solletix.core.viewmodels.filters.RangeFilterViewModel;
import com.solletix.core.viewmodels.filters.SortOrFilterViewModel;
import com.solletix.core.views.filters.RangeFilterView;
import com.solletix.core.views.filters.SortOrFilterViewable;

public class RangeFilterItem implements FilterItem {
    private final String identifier;
    private RangeFilterViewModel viewModel;
    private FilterPair<RangeFilter> rangePair;
    private final String title;
    private final Resources resources;
    private final RangeViewModelConfiguration configuration;

    public RangeFilterItem(FilterPair<RangeFilter> rangePair, Resources resources, RangeViewModelConfiguration configuration) {
        this.rangePair = rangePair;
        this.resources = resources;
        this.configuration = configuration;
        // Same identifier scheme as multi-select items, so ids stay unique only if filter ids
        // differ across both kinds.
        identifier = IDENTIFIER_PREFIX + rangePair.getFull().getId();
        title = rangePair.getFull().getName();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public SortOrFilterViewable getViewable(Context context) {
        return new RangeFilterView(context);
    }

    /**
     * Created once with the shared configuration and reused, so every view from getViewable sees
     * the same view model.
     */
    @Override
    public SortOrFilterViewModel getViewModel() {
        if (viewModel != null) return viewModel;

        viewModel = new RangeFilterViewModel(rangePair, resources, configuration);

        return viewModel;
    }
}
