/*
 * Glance-type description section for one product. The view model is created on first access
 * through the supplied factory and then cached. getViewable returns a fresh view each time.
 */
package com.solletix.core.library.productdetail.description;

import android.content.Context;

import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionGlanceItemViewModel;
import com.solletix.core.views.productdescription.ProductDescriptionGlanceItemViewable;
import com.solletix.core.views.productdescription.ProductDescriptionItemViewable;

/**
 * This class represents a {@link ProductDescriptionItem} of a Glance type.
 */
public class GlanceDescriptionItem extends ProductDescriptionItemImpl {

    private final ProductInfo productInfo;

    private ProductDescriptionGlanceItemViewModel viewModel;

    private final ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory;

    public GlanceDescriptionItem(String identifier, int sortHint,
                                 ProductInfo productInfo,
                                 ProductDescriptionGlanceItemViewModel.Factory glanceVMFactory) {
        // Built without a title, so getTitle returns the "{identifier}" placeholder, e.g.
        // "{glance}" for the item made by DefaultDescriptionItemProvider.
        super(identifier, sortHint);
        this.productInfo = productInfo;
        this.glanceVMFactory = glanceVMFactory;
    }

    @Override
    public ProductDescriptionItemViewable getViewable(Context context) {
        return new ProductDescriptionGlanceItemViewable(context);
    }

    @Override
    public ProductDescriptionGlanceItemViewModel getViewModel() {
        // The factory runs once per item; notifyListSize in the base class also goes through
        // getViewModel, so it can trigger this creation too.
        if (viewModel == null) {
            viewModel = glanceVMFactory.create(productInfo);
        }
        return viewModel;
    }
}
