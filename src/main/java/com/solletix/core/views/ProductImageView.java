/*
 * Stacks a placeholder image under a product image in one frame and switches between them as
 * drawable changes arrive. change() picks one of three paths from the change's animated flag and
 * whether its image has loaded. An unloaded image fills the placeholder. A loaded one goes to the
 * product view, with or without animation through AnimationUtil. reset() cancels a running
 * image-change animation and empties both views, so a reused view starts blank.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solletix.core.viewmodels.helpers.DrawableChange;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;
import com.solletix.core.views.util.AnimationUtil;

public class ProductImageView extends FrameLayout {

    private ImageView placeholderImageView;
    private ImageView productImageView;

    /**
     * Set only on the animated path where the product view already holds a drawable, and cancelled
     * and cleared by reset().
     */
    private ViewPropertyAnimator imageChangeAnimator;


    public ProductImageView(Context context) {
        super(context);
        init();
    }
    
    public ProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public ProductImageView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }
    
    public ProductImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }
    
    /**
     * Wraps an existing ImageView instead of creating one, and that view keeps its own scale type.
     * It must have no parent yet, because addView throws IllegalStateException for a view that
     * already has one.
     */
    public ProductImageView(ImageView imageView) {
        super(imageView.getContext());
        init(imageView);
    }

    private void init() {
        init(null);
    }

    private void init(ImageView imageView) {
        this.placeholderImageView = new ImageView(getContext());
        this.placeholderImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added before the product view, so it draws beneath it. Alpha 0 keeps it invisible until
        // an unloaded image arrives.
        this.addView(placeholderImageView);
        placeholderImageView.setAlpha(0f);

        if (imageView != null) {
            this.productImageView = imageView;
        } else {
            this.productImageView = new ImageView(this.getContext());
            this.productImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        this.addView(productImageView);
    }
    
    public void change(ProductImageDrawableChange drawableChange) {

        if (drawableChange.animated && drawableChange.getProductImageDrawable().imageLoaded()) {
            // With no current drawable there is nothing to animate away from, so the new image is
            // set directly and revealed over the placeholder.
            if (productImageView.getDrawable() == null) {
                productImageView.setImageDrawable(drawableChange.getDrawable());
                AnimationUtil.showProductImage(productImageView, placeholderImageView, true);
            } else {
                // Keeps the product view's current scale type and stores the returned animator so
                // that reset() can stop it mid-change.
                imageChangeAnimator = AnimationUtil.updateImage(productImageView, new DrawableChange(drawableChange.getDrawable(), productImageView.getScaleType(), true));
            }
        } else if ( ! drawableChange.getProductImageDrawable().imageLoaded()) {
            // The image is not loaded yet, so the change's drawable is shown as a fully opaque
            // placeholder and the product view is emptied.
            placeholderImageView.setImageDrawable(drawableChange.getDrawable());
            placeholderImageView.setAlpha(1f);
            onPlaceholderDidShow();
        } else {
            // Reached only when the image is loaded and animated is false, so showProductImage is
            // always passed false here and the placeholder is then emptied.
            productImageView.setImageDrawable(drawableChange.getDrawable());
            AnimationUtil.showProductImage(productImageView, placeholderImageView, drawableChange.animated);
            onProductImageDidShow();
        }
    }

    private void onPlaceholderDidShow() {
        productImageView.setImageDrawable(null);
    }

    private void onProductImageDidShow() {
        placeholderImageView.setImageDrawable(null);
    }

    public void reset() {
        if (imageChangeAnimator != null) {
            imageChangeAnimator.cancel();
            imageChangeAnimator = null;
        }
        productImageView.setImageDrawable(null);
        placeholderImageView.setImageDrawable(null);
    }

}
