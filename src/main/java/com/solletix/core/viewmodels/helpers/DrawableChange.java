package com.solletix.core.viewmodels.helpers;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.util.Tuple;

/**
 * A new image for an ImageView: the drawable (null clears it) and the scale type to show it with.
 * The value is the (drawable, scale type) pair, so equal pairs count as the same image.
 */
public class DrawableChange extends Change<Tuple<Drawable, ImageView.ScaleType>> {

    public DrawableChange(Drawable drawable, ImageView.ScaleType scaleType, boolean animated) {
        super(Tuple.create(drawable, scaleType), animated);
    }

    public Drawable getDrawable() {
        return value.first;
    }

    public ImageView.ScaleType getScaleType() {
        return value.second;
    }

    /**
     * A loaded product image fits the view; a placeholder keeps its own size, centered.
     */
    public static DrawableChange create(ImageService.ProductImageDrawable image, boolean animated) {
        return create(image, image != null && image.imageLoaded() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE, animated);
    }

    public static DrawableChange create(ImageService.ProductImageDrawable image, ImageView.ScaleType scaleType, boolean animated) {
        return new DrawableChange(image != null ? image.drawable : null, scaleType, animated);
    }

    /**
     * For tiles filled by their image: a loaded image crops to the view, a placeholder is centered.
     */
    public static DrawableChange create(ProductImageDrawableChange change) {
        return new DrawableChange(change.getDrawable(),
                change.getProductImageDrawable().imageLoaded() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE,
                change.animated);
    }
}
