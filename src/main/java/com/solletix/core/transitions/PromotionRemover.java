/*
 * A ViewPager page transformer that makes the outgoing page shrink and fade in place while other
 * pages slide with an eased lag. In the forward direction the page between positions -1 and 0 gets
 * the removal effect. In the backward direction the page above 0 and up to 1 gets it. Every other
 * page, and any page already scaled above startScale, goes through slideTransform.
 */
package com.solletix.core.transitions;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

public class PromotionRemover implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.3f;
    private static final Interpolator interpolator = new AccelerateInterpolator();
    /**
     * A copy of isDirectionBackwards taken at construction; nothing in this class reads it.
     */
    public final boolean reverseDrawingOrder ;
    private final float startScale;
    private boolean isDirectionBackwards;

    public PromotionRemover(float startScale, boolean isDirectionBackwards) {
        this.startScale = startScale;
        this.isDirectionBackwards = isDirectionBackwards;
        this.reverseDrawingOrder = isDirectionBackwards;
    }

    @Override
    public void transformPage(View pageView, float position) {

        // A page already scaled above startScale only slides, whatever its position.
        if (pageView.getScaleX() > startScale) {
            slideTransform(pageView, position);

        } else if ((!isDirectionBackwards && position >= -1 && position <= 0)
                || (isDirectionBackwards && position > 0 && position <= 1)) {
            removeTransform(pageView, position);

        } else {
            slideTransform(pageView, position);
        }
    }

    private void removeTransform(View pageView, float position) {
        // Counteract the default slide transition
        pageView.setTranslationX(pageView.getWidth() * -position);
        // Shrinks linearly from startScale at position 0 to MIN_SCALE at ±1; with startScale 0.9
        // and position -0.5, the scale is 0.3 + 0.6 × 0.5 = 0.6 and alpha is 0.5.
        float scaleFactor = MIN_SCALE
                + (startScale - MIN_SCALE) * (1 - Math.abs(position));

        pageView.setScaleX(scaleFactor);
        pageView.setScaleY(scaleFactor);
        pageView.setAlpha(1 - Math.abs(position));
    }

    private void slideTransform(View view, float position) {
        if (position < -1 || position > 1) {
            view.setTranslationX(0);
            return;
        }

        int pageWidth = view.getWidth();

        float absolutePosition = Math.abs(position);
        // AccelerateInterpolator with its default factor returns x squared, so move = x − x²; at
        // position 0.5 the page is shifted back by a quarter width, which slows its slide.
        float move = absolutePosition - interpolator.getInterpolation(absolutePosition);
        view.setTranslationX(position >= 0 ? -move * pageWidth : move * pageWidth);
    }
}
