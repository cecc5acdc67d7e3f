/*
 * Static helpers for view animations. Show/hide and image swaps use ViewPropertyAnimator, which
 * changes the view's real alpha. The product-image fade, the shakes and the flash use view
 * Animations, which change only drawing, so their listeners write the final alpha or visibility
 * back themselves. changeVisible is the shared show/hide routine, and DEFAULT_ANIMATION_DURATION
 * is the fallback length for it and for the product fade-in.
 */
package com.solletix.core.views.util;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.solletix.core.R;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.DrawableChange;

public class AnimationUtil
{
    /**
     * Public and non-final, so assigning it changes the default length of every later
     * changeVisible call and product fade-in.
     */
    public static long DEFAULT_ANIMATION_DURATION = 400;

    /**
     * Animated changes start the view at alpha 0 with the new drawable already set and fade to 1
     * over 700 ms. Otherwise the drawable is shown at full alpha and null is returned, so callers
     * must check the result before chaining on it.
     */
    public static ViewPropertyAnimator updateImage(final ImageView imageView, DrawableChange drawableChange)
    {
        imageView.setScaleType(drawableChange.getScaleType());
        if (drawableChange.animated)
        {
            imageView.setAlpha(0.0f);
            imageView.setImageDrawable(drawableChange.getDrawable());
            return imageView.animate().alpha(1.0f).setDuration(700).setInterpolator(new DecelerateInterpolator(0.5f));
        }
        else
        {
            imageView.setAlpha(1.0f);
            imageView.setImageDrawable(drawableChange.getDrawable());
            return null;
        }
    }

    /**
     * Show the actual product image in the given cell and fade out the placeholder
     *
     * @param animate     Set to true to animate over 300ms otherwise set to false
     * @param productView the view to show
     * @param placeholder the placeholder view to fade out
     */
    public static void showProductImage(final ImageView productView, final ImageView placeholder, boolean animate)
    {
        if (animate) //show image by animating productView and fading out placeholder
        {
            // Starts from the placeholder's current alpha, so a partly faded placeholder does not
            // jump back to opaque.
            AlphaAnimation fadeOut = new AlphaAnimation(placeholder.getAlpha(), 0);
            fadeOut.setDuration(300);
            fadeOut.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // An AlphaAnimation affects only drawing, so the real alpha is set to 0 here;
                    // without this the placeholder would reappear once the animation ends.
                    placeholder.setAlpha(0);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationStart(Animation animation)
                {

                }
            });
            placeholder.startAnimation(fadeOut);

            // Begins 150 ms into the 300 ms placeholder fade, so the two overlap: with the default
            // 400 ms the product fades in from 150 to 550 ms. fillAfter keeps it fully opaque
            // after the animation ends.
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(DEFAULT_ANIMATION_DURATION);
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.setStartOffset(150);
            fadeIn.setFillAfter(true);
            productView.startAnimation(fadeIn);
        }
        else
        {
            //Just set properties.
            placeholder.setAlpha(0f);
            productView.setAlpha(1f);
        }

    }

    public static void changeVisible(final View view, Change<Boolean> value)
    {
        changeVisible(view, value, 0, DEFAULT_ANIMATION_DURATION);
    }

    /**
     * The target alpha is 1 when showing and hideAlpha otherwise. Any target above 0 keeps the
     * view VISIBLE, and only 0 makes it GONE; for example, hiding with hideAlpha 0.3 leaves the
     * view visible at 30 percent.
     */
    public static void changeVisible(final View view, Change<Boolean> value, float hideAlpha, long duration)
    {
        final float alpha = value.value ? 1 : hideAlpha;
        if (value.animated)
        {
            // A GONE view is first made VISIBLE at alpha 0, so it takes its space and fades in
            // from transparent instead of popping in.
            if (alpha > 0 && view.getVisibility() == View.GONE)
            {
                view.setAlpha(0);
                view.setVisibility(View.VISIBLE);
            }

            view.animate().alpha(alpha).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // Visibility is settled only when the fade ends, so a view being hidden keeps
                    // its place in the layout while it fades out.
                    view.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
        else
        {
            view.setAlpha(alpha);
            view.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
        }

    }

    public static void crossFade(View view1, View view2)
    {
        changeVisible(view1, new Change<>(false, true));
        changeVisible(view2, new Change<>(true, true));
    }

    public static void shake(View view)
    {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
    }

    public static void softShake(View view)
    {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.soft_shake);
        // Replaces the interpolator loaded from the soft_shake resource.
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(animation);
    }

    public static void flash(View view)
    {
        flash(view, 1.0f);
    }

    public static void flash(final View view, float maxAlpha)
    {
        // Fades from 0 to maxAlpha in 200 ms, then one reversed repeat brings it back to 0, so a
        // flash lasts 400 ms. The view is VISIBLE during the flash and GONE afterwards.
        Animation flash = new AlphaAnimation(0.0f, maxAlpha);
        flash.setDuration(200);
        flash.setInterpolator(new AccelerateDecelerateInterpolator());
        flash.setRepeatCount(1);
        flash.setRepeatMode(Animation.REVERSE);
        flash.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        view.startAnimation(flash);
    }

    public static int clamp(int value, int lower, int upper)
    {
        // Limits value to lower..upper; for example, clamp(15, 0, 10) gives 10 and clamp(-3, 0,
        // 10) gives 0.
        return Math.min(Math.max(value, lower), upper);
    }

    public static float normalize(float value, float scale)
    {
        // Gives value as a fraction of scale, limited to 0..1; for example, 30 over 120 gives 0.25
        // and 150 over 120 gives 1.
        return Math.max(0.0f, Math.min(value/scale, 1.0f));
    }
}
