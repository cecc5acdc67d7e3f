package com.solletix.core.library.datasources;

import com.solletix.core.viewmodels.sorting.SortingOptionList;

/**
 * Narrows ProductCallbacks to SortingOptionList results; onSuccess names its value sortingOptions,
 * and onFailure keeps the base signature.
 */
public interface ProductSortingOptionsCallbacks extends ProductCallbacks<SortingOptionList> {
    @Override
    void onSuccess(Integer result, SortingOptionList sortingOptions);

    @Override
    void onFailure(Throwable throwable);
}
