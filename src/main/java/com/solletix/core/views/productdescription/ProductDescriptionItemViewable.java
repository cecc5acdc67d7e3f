/*
 * Contract for each description item view: expose its view, bind a view model, and report whether
 * it forces a divider.
 */
package com.solletix.core.views.productdescription;

import android.view.View;

import com.solletix.core.viewmodels.productdescription.ProductDescriptionItemViewModel;

import rx.Subscription;

public interface ProductDescriptionItemViewable<T extends ProductDescriptionItemViewModel> {
    View asView();
    Subscription bindViewModel(T viewModel);
    boolean forceBottomDivider();
}
