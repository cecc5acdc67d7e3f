/*
 * Extends the annotations drawn over a product image; bindViewModel returns a Subscription that
 * ends the binding when unsubscribed.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.viewmodels.HasProductAnnotationViewModel;

import rx.Subscription;

public interface ProductImageAnnotationsExtension extends Extension<ProductImageAnnotationsExtensionPoint> {

  Subscription bindViewModel(HasProductAnnotationViewModel viewModel);

}
