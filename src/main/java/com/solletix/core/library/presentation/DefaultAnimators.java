package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.solletix.core.viewmodels.helpers.DrawableChange;

/**
 * The app's standard view animations. Each call makes a new, unstarted animator with the default
 * duration; callers set durations, visibility and start them.
 */
public final class DefaultAnimators {

    private DefaultAnimators() {
    }

    /** Alpha from 0 to 1. The view may be null when the target is set later (layout transitions). */
    public static Animator fadeIn(View view) {
        return fade(view, 0f, 1f);
    }

    /** Alpha from 1 to 0. */
    public static Animator fadeOut(View view) {
        return fade(view, 1f, 0f);
    }

    /** Fades in when {@code visible}, out otherwise. */
    public static Animator fade(View view, boolean visible) {
        return visible ? fadeIn(view) : fadeOut(view);
    }

    public static Animator fade(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
    }

    /** Scales the view in both directions from {@code from} to {@code to}. */
    public static Animator scale(View view, float from, float to) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
    }

    /** Scales the view up a little, e.g. while it fades out. */
    public static Animator grow(View view) {
        return scale(view, 1f, 1.1f);
    }

    /** Moves the view up by its own height into its place. */
    public static Animator slideInUp(View view) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0f);
    }

    /**
     * Animates the background color from {@code from} to {@code to}, or back from {@code to} to
     * {@code from} when {@code reverse}.
     */
    public static Animator backgroundColor(View view, int from, int to, boolean reverse) {
        return ObjectAnimator.ofArgb(view, "backgroundColor", reverse ? to : from, reverse ? from : to);
    }

    /**
     * An animator without duration that runs the action when it starts, so that an action (e.g.
     * setting a spring's end value) can take part in an animator set.
     */
    public static Animator instantAnimator(Runnable action) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                action.run();
            }
        });
        return animator;
    }

    /**
     * Shows the change's drawable with its scale type; an animated change fades the image in.
     */
    public static Animator updateImage(ImageView imageView, DrawableChange change) {
        Runnable setImage = () -> {
            imageView.setImageDrawable(change.getDrawable());
            if (change.getScaleType() != null) {
                imageView.setScaleType(change.getScaleType());
            }
        };
        if (!change.animated) {
            return instantAnimator(setImage);
        }
        // One animator, so callers can read and set its duration and interpolator.
        Animator fadeIn = fadeIn(imageView);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setImage.run();
            }
        });
        return fadeIn;
    }
}
