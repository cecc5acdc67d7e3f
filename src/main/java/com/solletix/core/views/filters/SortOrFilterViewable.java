/*
 * Contract for filter views: bind a view model, returning a subscription, and expose the Android
 * view.
 */
package com.solletix.core.views.filters;

import android.view.View;

import com.solletix.core.viewmodels.filters.SortOrFilterViewModel;

import rx.Subscription;

public interface SortOrFilterViewable<T extends SortOrFilterViewModel> {

    Subscription bindViewModel(T toBind);

    View asView();

}
