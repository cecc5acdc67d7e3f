package com.solletix.core.library.productdetail.description;

import android.content.Context;

import com.solletix.core.viewmodels.productdescription.ProductDescriptionItemViewModel;
import com.solletix.core.views.productdescription.ProductDescriptionItemViewable;

/**
 * One item of the product description stack: its place (sort hint), its view model and a factory
 * for its view.
 */
public interface ProductDescriptionItem {
    String getIdentifier();

    String getTitle();

    int getSortHint();

    /** Tells the item how many items the stack holds. */
    void notifyListSize(int size);

    ProductDescriptionItemViewModel<?> getViewModel();

    ProductDescriptionItemViewable<?> getViewable(Context context);
}
