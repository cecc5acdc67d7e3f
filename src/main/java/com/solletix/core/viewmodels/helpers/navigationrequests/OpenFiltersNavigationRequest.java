/*
 * Slide-over navigation request that opens the sorting and filter list for a product selection and
 * names the fragment that receives its result. The constructor captures the base selection, the
 * current filters and the sorting. getFragment builds the list fragment from these values, and
 * getFragmentResultHandler returns the result handler if it still exists.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.fragments.FragmentInterface;
import com.solletix.core.fragments.FragmentResultHandler;
import com.solletix.core.fragments.SortingAndFilterListFragment;
import com.solletix.core.library.productselections.ProductSelection;
import com.solletix.core.models.catalog.products.filters.FilterList;

import java.lang.ref.WeakReference;

public class OpenFiltersNavigationRequest implements SlideOverNavigationRequest, HasFragmentResultHandler {
    private final ProductSelection baseProductSelection;
    private final FilterList selectedFilterList;
    /**
     * Held weakly so this request does not keep the handler alive; once the handler is collected,
     * getFragmentResultHandler returns null.
     */
    private final WeakReference<FragmentResultHandler> handlerFragment;
    private final String selectedSorting;

    public OpenFiltersNavigationRequest(ProductSelection baseSelection, FilterList selectedFilterList, String selectedSorting, FragmentResultHandler fragment) {
        this.baseProductSelection = baseSelection;
        this.selectedFilterList = selectedFilterList;
        this.selectedSorting = selectedSorting;
        this.handlerFragment = new WeakReference<>(fragment);
    }

    @Override
    public FragmentInterface getFragment() {
        // Returns a new fragment on every call, built from the values captured at construction.
        return SortingAndFilterListFragment.newInstance(baseProductSelection, selectedFilterList, selectedSorting);
    }

    @Override
    public FragmentResultHandler getFragmentResultHandler() {
        return handlerFragment.get();
    }
}
