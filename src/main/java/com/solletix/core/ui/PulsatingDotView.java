/*
 * Shows a dot that can pulse: two image views are stacked in a frame, and while active the upper
 * one keeps growing and fading over the lower one. updateDot puts the same drawable on both views
 * and starts or stops the pulse. A single ValueAnimator drives the pulse and restarts itself after
 * each run while isAnimating is true. stopPulsating clears that flag before ending the animator,
 * then drops it so the next pulse builds a new one.
 */
package com.solletix.core.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solletix.core.R;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class PulsatingDotView extends FrameLayout {

  AppCompatImageView dot;
  AppCompatImageView dotBackground;

  ValueAnimator valueAnimator;
  private boolean isAnimating;

  public PulsatingDotView(@NonNull Context context) {
    super(context);
    init(context);
  }

  private void init(@NonNull Context context) {
    dot = new AppCompatImageView(context);
    dotBackground = new AppCompatImageView(context);
    addView(dot);
    // Because it is added second, dotBackground draws above dot in the frame, so its growing,
    // fading copy is what pulses.
    addView(dotBackground);
    // The params object that addView created is given to both views, so both get the same 12 dp
    // margin on every side.
    FrameLayout.MarginLayoutParams layoutParams = (MarginLayoutParams) dotBackground
        .getLayoutParams();
    float sizeInPixels = UIUtil.convertDpToPx(context, 12);
    int margin = (int) sizeInPixels;
    layoutParams.setMargins(margin, margin, margin, margin);
    dot.setLayoutParams(layoutParams);
    dotBackground.setLayoutParams(layoutParams);
  }

  public PulsatingDotView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PulsatingDotView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void updateDot(boolean isActive) {
    Drawable activeDrawable = getContext().getDrawable(R.drawable.filter_dot_active);
    Drawable passiveDrawable = getContext().getDrawable(R.drawable.filter_dot_inactive);

    dot.setImageDrawable(isActive ? activeDrawable : passiveDrawable);
    dotBackground.setImageDrawable(isActive ? activeDrawable : passiveDrawable);

    if (isActive) {
      pulsateGreenDot();
    } else {
      stopPulsating();
    }
  }


  public void pulsateGreenDot() {
    isAnimating = true;

    // The animator is built once and kept until stopPulsating clears it.
    if (valueAnimator == null) {
      AppCompatImageView myImageView = dotBackground;
      valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
      valueAnimator.addUpdateListener(animation -> {
        float animProgress = (Float) animation.getAnimatedValue();
        // Progress runs from 0 to 1, so scale goes from 1 to 2 while alpha goes from 1 to 0; at
        // 0.5 the copy is 1.5 times its size and half transparent.
        float size = 1.0f + animProgress;
        myImageView.setScaleX(size);
        myImageView.setScaleY(size);
        float alpha = 1 - animProgress;
        myImageView.setAlpha(alpha);
      });
      valueAnimator.setInterpolator(new DecelerateInterpolator());
      valueAnimator.setDuration(1000);
      valueAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          // NO OP
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (isAnimating) {
            // The delay is set only after the first run, so the first pulse starts at once and
            // each later one waits 5 s.
            valueAnimator.setStartDelay(5000);
            valueAnimator.start();
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          // NO OP
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
          // NO OP
        }
      });
    }
    valueAnimator.start();
  }

  public void stopPulsating() {
    if (valueAnimator != null) {
      // The flag must be cleared before end(), because end() calls onAnimationEnd, which would
      // otherwise start the animator again.
      isAnimating = false;
      valueAnimator.end();
      valueAnimator = null;
    }
  }

}
