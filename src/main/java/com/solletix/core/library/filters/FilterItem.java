/*
 * Describes one entry of the sort-and-filter screen: a stable identifier, a title, a view built
 * for a Context and the view model behind it. The nested Factory holds injected resources, theming
 * and store configuration and builds the two concrete kinds. Multi-select items get resources and
 * theming. Range items get a price configuration instead of theming.
 */
package com.solletix.core.library.filters;

import android.content.Context;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.models.catalog.products.filters.FilterPair;
import com.solletix.core.models.catalog.products.filters.MultiSelectFilter;
import com.solletix.core.models.catalog.products.filters.RangeFilter;
import com.solletix.core.viewmodels.filters.SortOrFilterViewModel;
import com.solletix.core.views.filters.SortOrFilterViewable;

import javax.inject.Inject;

public interface FilterItem {
    /**
     * Implementations append the full filter's id to this prefix to form getIdentifier.
     */
    String IDENTIFIER_PREFIX = "filter_item_";

    String getIdentifier();
    String getTitle();
    SortOrFilterViewable getViewable(Context context);
    SortOrFilterViewModel getViewModel();

    class Factory {
        private Resources resources;
        private final ThemingEngine themingEngine;
        private final StoreConfiguration storeConfiguration;

        @Inject
        public Factory(Resources resources, ThemingEngine themingEngine, StoreConfiguration storeConfiguration) {
            this.resources = resources;
            this.themingEngine = themingEngine;
            this.storeConfiguration = storeConfiguration;
        }

        public MultiSelectFilterItem createMultiSelectItem(FilterPair<MultiSelectFilter> multiSelectPair) {
            return new MultiSelectFilterItem(multiSelectPair, resources, themingEngine);
        }

        public RangeFilterItem createRangeFilterItem(FilterPair<RangeFilter> rangePair) {
            // Each range item gets its own new configuration, and every range filter is configured
            // as a price range whatever filter the pair holds.
            RangeViewModelConfiguration configuration = new PriceRangeViewModelConfiguration(storeConfiguration);
            return new RangeFilterItem(rangePair, resources, configuration);
        }
    }
}
