/*
 * Extends IconButton with a FrameLayout holding a result-count TextView and a small indeterminate
 * ProgressBar, added after the icon. applyResultInfo switches between the unknown, loading,
 * has-results and no-results states. For each it sets the enabled state, fades the old state's
 * view out and the new one in, and for results counts the number up in resultText. Title text
 * size, color, typeface and enabled state are copied to resultText, and foreground colors to the
 * spinner.
 */
package com.solletix.core.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.ViewUtils;

/** This is a special {@link com.solletix.core.ui.IconButton} that can additionally show a loading spinner or a result count. */
@SuppressWarnings({"unused", "ValidFragment", "WeakerAccess"})
public class LoaderButton extends IconButton {

  private FrameLayout loadingContainer;
  private TextView resultText;
  private ProgressBar loadingSpinner;
  // When true, the title text is hidden during loading and shown again in the other states.
  private boolean hideTextWhileLoading = false;
  // State applied last; applyResultInfo compares the new state with it to decide which views to
  // fade.
  private ResultInfo.Type currentState = ResultInfo.Type.UNKNOWN;
  // Animations from the last applyResultInfo call; they are ended before a new set is built.
  private AnimatorSet stateAnimatorSet;

  /** Can contain details regarding the actual result. */
  public static class ResultInfo {
    /** The different input states. */
    public enum Type {
      /** Unknown state.*/
      UNKNOWN,
      /** Loading state. */
      LOADING,
      /** Show results state. */
      HAS_RESULTS,
      /** No results found state.*/
      NO_RESULTS
    }

    /** Info regarding data loading. */
    public static ResultInfo LOADING = new ResultInfo(Type.LOADING);
    /** Info when the result is unknown. */
    public static ResultInfo UNKNOWN = new ResultInfo(Type.UNKNOWN);
    /** Info when there is no results. */
    public static ResultInfo NO_RESULTS = new ResultInfo(Type.NO_RESULTS);

    public final Type type;
    public final int count;

    public ResultInfo(final int count) {
      // A count of 0 or less gives NO_RESULTS but keeps the count, so new ResultInfo(0) is not
      // equal to NO_RESULTS, whose count is -1.
      this.type = count > 0 ? Type.HAS_RESULTS : Type.NO_RESULTS;
      this.count = count;
    }

    public ResultInfo(final Type type) {
      this.type = type;
      // -1 marks "no count" for instances built from a type.
      this.count = -1;
    }

    /** {@inheritDoc} */
    @Override public boolean equals(final Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      ResultInfo that = (ResultInfo) o;

      if (count != that.count) return false;
      return type == that.type;
    }

    /** {@inheritDoc} */
    @Override public int hashCode() {
      // Hash over count and type with the usual 31 multiplier, matching the fields equals
      // compares.
      int result = count;
      result = 31 * result + (type != null ? type.hashCode() : 0);
      return result;
    }

    @Override public String toString() {
      return type + " " + count;
    }
  }

  public LoaderButton(final Context context) {
    this(context, null);
  }

  public LoaderButton(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoaderButton(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    loadingContainer = new FrameLayout(context);
    resultText = new TextView(context);
    loadingSpinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    loadingSpinner.setVisibility(View.GONE);

    loadingContainer.addView(resultText);
    loadingContainer.addView(loadingSpinner);

    // 8 dp of horizontal margin on each side of the spinner.
    int margin = ViewUtils.dpToPx(8);
    ViewUtils.setMargins(loadingSpinner, margin, 0, margin, 0);

    addView(loadingContainer);
  }

  @Override public void setForegroundColor(final ColorStateList colors) {
    super.setForegroundColor(colors);
    setSpinnerColor(colors);
  }

  @Override public void setTextSize(final float size) {
    super.setTextSize(size);
    resultText.setTextSize(size);
  }

  @Override public void setTextColor(final ColorStateList colors) {
    super.setTextColor(colors);
    resultText.setTextColor(colors);
  }

  @Override public void setTypeface(final Typeface tf, final int style) {
    super.setTypeface(tf, style);
    resultText.setTypeface(tf, style);
  }

  @Override public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    resultText.setEnabled(enabled);
  }

  public void setHideTextWhileLoading(final boolean hideTextWhileLoading) {
    this.hideTextWhileLoading = hideTextWhileLoading;
  }

  public void setSpinnerColor(final ColorStateList colors) {
    loadingSpinner.setIndeterminateTintList(colors);
  }

  /** Applies the given {@link com.solletix.core.ui.LoaderButton.ResultInfo}. */
  public void applyResultInfo(final ResultInfo resultInfo) {

    // NO_RESULTS disables the button; LOADING leaves the enabled state as it was.
    switch (resultInfo.type) {
      case UNKNOWN:
      case HAS_RESULTS:
        setEnabled(true);
        break;

      case NO_RESULTS:
        setEnabled(false);
        break;
    }

    if (stateAnimatorSet != null) {
      // Ending the previous set snaps its fades and count to their final values before new ones
      // start.
      stateAnimatorSet.end();
    }
    stateAnimatorSet = new AnimatorSet();

    // Views are switched only when the type changes; a second HAS_RESULTS skips this and only
    // replays the count.
    if (resultInfo.type != currentState) {
      switch (currentState) {
        case LOADING:
          stateAnimatorSet.play(DefaultAnimators.fadeOut(loadingSpinner));
          break;
        case HAS_RESULTS:
          stateAnimatorSet.play(DefaultAnimators.fadeOut(resultText));
          break;
      }

      switch (resultInfo.type) {
        case LOADING:
          // The spinner and its container are made visible before the fade-in so the fade can be
          // seen.
          setTextVisibilityInternal(View.GONE);
          loadingContainer.setVisibility(View.VISIBLE);
          loadingSpinner.setVisibility(View.VISIBLE);
          stateAnimatorSet.play(DefaultAnimators.fadeIn(loadingSpinner));
          break;

        case HAS_RESULTS:
          setTextVisibilityInternal(View.VISIBLE);
          loadingContainer.setVisibility(View.VISIBLE);
          stateAnimatorSet.play(DefaultAnimators.fadeIn(resultText));
          break;

        case UNKNOWN:
        case NO_RESULTS:
          setTextVisibilityInternal(View.VISIBLE);
          // UNKNOWN and NO_RESULTS hide the whole container, count and spinner alike.
          loadingContainer.setVisibility(View.GONE);
          break;
      }
    }

    if (resultInfo.type == ResultInfo.Type.HAS_RESULTS) {
      stateAnimatorSet.play(countUpAnimator(resultInfo.count));
    }

    stateAnimatorSet.start();
    // Recorded after start so the next call fades out this state's views.
    currentState = resultInfo.type;
  }

  private void setTextVisibilityInternal(final int visibility) {
    // Title visibility is touched only when hideTextWhileLoading is set.
    if (hideTextWhileLoading) {
      setTextVisibility(visibility);
    }
  }

  private Animator countUpAnimator(final int count) {
    // The count starts at count minus count^0.7 rather than at zero, so large numbers show only
    // the last stretch. Example: 100 gives 100 - 25.1, cut to 74, so the text runs from 74 to 100.
    final int pivot = (int) (count - Math.pow(count, 0.7));

    ValueAnimator countUpAnimator = ValueAnimator.ofFloat(pivot, count);
    countUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(final ValueAnimator animation) {
        // Shown as a colon followed by the rounded current value.
        resultText.setText(": " + Math.round((float) animation.getAnimatedValue()));
      }
    });
    countUpAnimator.setInterpolator(new DecelerateInterpolator(2.5f));
    // counting up more than 30 steps takes the same time as 30
    int duration = (count - pivot) * 50;
    // Example: count 100 with pivot 74 gives 26 * 50 = 1300 ms; count 1000 has pivot 874, giving
    // 6300 ms, which is cut to 1500.
    countUpAnimator.setDuration(AnimationUtil.clamp(duration, 0, 1500));
    return countUpAnimator;
  }
}
