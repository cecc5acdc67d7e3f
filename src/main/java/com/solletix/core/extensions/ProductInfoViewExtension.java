/*
 * Extends a product info view; bindViewModel returns a Subscription that the caller unsubscribes
 * to stop updates.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.viewmodels.ProductInfoViewModel;

import rx.Subscription;

public interface ProductInfoViewExtension extends Extension<ProductInfoViewExtensionPoint> {

  Subscription bindViewModel(ProductInfoViewModel viewModel);

}
