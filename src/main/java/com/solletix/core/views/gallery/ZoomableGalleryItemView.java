/*
 * Gallery item whose ProductImageView wraps a PhotoView, the zoomable image view from the
 * PhotoView library, and whose performance traces are tagged with the full-screen gallery context.
 * Only the context, attributes and defStyleAttr reach the PhotoView; the shorter constructors pass
 * null attributes and 0 style values.
 */
package com.solletix.core.views.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;
import com.solletix.core.views.ProductImageView;

public class ZoomableGalleryItemView extends BaseGalleryItemView {

    ProductImageView imageView;

    public ZoomableGalleryItemView(Context context) {
        this(context, null);
    }

    public ZoomableGalleryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZoomableGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        imageView = new ProductImageView(new PhotoView(context, attrs, defStyleAttr));
    }

    @Override
    public ProductImageView getProductImageView() {
        return imageView;
    }

    @Override
    public String context() {
        return FULL_SCREEN_GALLERY;
    }
}
