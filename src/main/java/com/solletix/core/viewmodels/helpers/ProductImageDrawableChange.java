package com.solletix.core.viewmodels.helpers;

import android.graphics.drawable.Drawable;

import com.solletix.core.library.api.ImageService;

/**
 * A new product image with its loading state. Without an image (null) the change stands for an
 * empty image in the given state.
 */
public class ProductImageDrawableChange extends Change<ImageService.ProductImageDrawable> {

    public ProductImageDrawableChange(ImageService.ProductImageDrawable image, ImageService.ProductImageDrawable.LoadingState loadingState, boolean animated) {
        super(image != null && image.loadingState == loadingState ? image
                : new ImageService.ProductImageDrawable(image != null ? image.reference : null, image != null ? image.drawable : null, loadingState), animated);
    }

    public ImageService.ProductImageDrawable getProductImageDrawable() {
        return value;
    }

    public Drawable getDrawable() {
        return value.drawable;
    }
}
