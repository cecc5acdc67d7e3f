/*
 * Wraps a multi-select filter pair as a FilterItem. Identifier and title are read once from the
 * pair's full filter at construction. Each getViewable call builds a new MultiSelectView, while
 * the view model is created on first request and then reused, so every view made for this item
 * shares one view model.
 */
package com.solletix.core.library.filters;

import android.content.Context;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter;
import com.solletix.core.viewmodels.filters.MultiSelectFilterViewModel;
import com.solletix.core.viewmodels.filters.SortOrFilterViewModel;
import com.solletix.core.views.filters.MultiSelectView;
import com.solletix.core.views.filters.SortOrFilterViewable;

public class MultiSelectFilterItem implements FilterItem {
    private final String identifier;
    private MultiSelectFilterViewModel viewModel;
    private FilterPair<MultiSelectFilter> multiSelectPair;
    private final String title;
    private final Resources resources;
    private final ThemingEngine themingEngine;

    public MultiSelectFilterItem(FilterPair<MultiSelectFilter> multiSelectPair, Resources resources, ThemingEngine themingEngine) {
        this.multiSelectPair = multiSelectPair;
        this.resources = resources;
        this.themingEngine = themingEngine;
        // A full filter with id "color" gives "filter_item_color".
        identifier = IDENTIFIER_PREFIX + multiSelectPair.getFull().getId();
        title = multiSelectPair.getFull().getName();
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
        return new MultiSelectView(context);
    }

    /**
     * Lazily built and kept, so state held by the view model outlives any single view from
     * getViewable.
     */
    @Override
    public SortOrFilterViewModel getViewModel() {
        if (viewModel != null) return viewModel;

        viewModel = new MultiSelectFilterViewModel(multiSelectPair, resources, themingEngine);

        return viewModel;
    }
}
