/*
 * Row-type description section whose title comes from the base class. getViewable builds a new
 * view on every call. The view model is built on first use from the title and then reused.
 */
package com.solletix.core.library.productdetail.description;

import android.content.Context;

import com.solletix.core.viewmodels.productdescription.ProductDescriptionRowViewModel;
import com.solletix.core.views.productdescription.ProductDescriptionItemViewable;
import com.solletix.core.views.productdescription.ProductDescriptionRowViewable;

/**
 * This class represents a {@link ProductDescriptionItem} of a Row type.
 */
public class DescriptionRowItem extends ProductDescriptionItemImpl {

    private ProductDescriptionRowViewModel viewModel;

    public DescriptionRowItem(String identifier, int sortHint, String title) {
        super(identifier, sortHint, title);
    }

    @Override
    public ProductDescriptionItemViewable getViewable(Context context) {
        return new ProductDescriptionRowViewable(context);
    }

    @Override
    public ProductDescriptionRowViewModel getViewModel() {
        // The title is read only on this first call, so a later setTitle does not reach the cached
        // view model. When no title was set, the view model gets "{identifier}".
        if (viewModel == null) {
            viewModel = new ProductDescriptionRowViewModel(getTitle());
        }
        return viewModel;
    }
}
