package com.solletix.core.viewmodels;

/**
 * A product view model that offers the annotations (labels, specials) shown over its image.
 */
public interface HasProductAnnotationViewModel {
    ProductAnnotationViewModel getProductAnnotationViewModel();
}
