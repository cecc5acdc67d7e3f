/*
 * Gallery item whose image is a plain ProductImageView built from the given context, attributes
 * and style values, and whose performance traces are tagged with the "pdv" context. The shorter
 * constructors fill missing attributes with null and missing style values with 0.
 */
package com.solletix.core.views.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.solletix.core.views.ProductImageView;

public class SimpleGalleryItemView extends BaseGalleryItemView {

    ProductImageView imageView;

    public SimpleGalleryItemView(Context context) {
        this(context, null);
    }

    public SimpleGalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        imageView = new ProductImageView(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ProductImageView getProductImageView() {
        return imageView;
    }

    @Override
    public String context() {
        return PDV;
    }
}
