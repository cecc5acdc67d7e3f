package com.solletix.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.theming.themables.TextViewThemable;

/**
 * A button made of a horizontal row holding a title label; subclasses add more items to the row
 * (an icon, a spinner). Theming reaches the label through the setters here, and the background is
 * a rounded shape whose fill, stroke and corners are set separately. A checked button is in the
 * checked drawable state, which its items share (e.g. a favourite icon).
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Button extends LinearLayout implements Checkable {

  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

  private final TextView titleTextView;
  private CharSequence text;
  private GradientDrawable backgroundShape;
  private AnimatorSet contentAnimatorSet;
  private boolean checked;

  public Button(final Context context) {
    this(context, null);
  }

  public Button(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Button(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    setClickable(true);
    setFocusable(true);

    titleTextView = new AppCompatTextView(context);
    titleTextView.setGravity(Gravity.CENTER);
    // The label takes the row's pressed and enabled states, so colour lists follow the button.
    titleTextView.setDuplicateParentStateEnabled(true);
    addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  @Override public void setChecked(final boolean checked) {
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  @Override public boolean isChecked() {
    return checked;
  }

  @Override public void toggle() {
    setChecked(!checked);
  }

  @Override protected int[] onCreateDrawableState(final int extraSpace) {
    final int[] state = super.onCreateDrawableState(extraSpace + 1);
    return checked ? mergeDrawableStates(state, CHECKED_STATE_SET) : state;
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  public TextViewThemable<TextView> getTitleTextViewThemable() {
    return new TextViewThemable<>(titleTextView);
  }

  /** Lets a layout or a test find the label by its own id. */
  public void setTextViewId(final int id) {
    titleTextView.setId(id);
  }

  /** Null until a text is set. */
  public CharSequence getText() {
    return text;
  }

  public void setText(final CharSequence text) {
    this.text = text;
    titleTextView.setText(text);
  }

  public void setTextVisibility(final int visibility) {
    titleTextView.setVisibility(visibility);
  }

  public void setMaxLines(final int maxLines) {
    titleTextView.setMaxLines(maxLines);
  }

  /** Fades the current content out and the given text in. */
  public void animateContent(final String text) {
    if (contentAnimatorSet != null) {
      contentAnimatorSet.end();
    }
    contentAnimatorSet = new AnimatorSet();
    setupContentAnimation(text, contentAnimatorSet);
    contentAnimatorSet.start();
  }

  /** The title fades out only when there is one, and the new text is set as it fades back in. */
  protected void setupContentAnimation(final String text, final AnimatorSet animatorSet) {
    Animator fadeIn = DefaultAnimators.fadeIn(titleTextView);
    fadeIn.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(final Animator animation) {
        setText(text);
      }
    });
    if (getText() != null) {
      animatorSet.playSequentially(DefaultAnimators.fadeOut(titleTextView), fadeIn);
    } else {
      animatorSet.play(fadeIn);
    }
  }

  public void setForegroundColor(final ColorStateList colors) {
    setTextColor(colors);
  }

  public void setTextColor(final ColorStateList colors) {
    titleTextView.setTextColor(colors);
  }

  /** In scaled pixels, like TextView. */
  public void setTextSize(final float size) {
    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
  }

  public void setTypeface(final Typeface tf, final int style) {
    titleTextView.setTypeface(tf, style);
  }

  public void setLetterSpacing(final float letterSpacing) {
    titleTextView.setLetterSpacing(letterSpacing);
  }

  public void setAllCaps(final boolean allCaps) {
    titleTextView.setAllCaps(allCaps);
  }

  public void setStrikeThrough(final boolean enabled) {
    setPaintFlag(Paint.STRIKE_THRU_TEXT_FLAG, enabled);
  }

  public void setUnderline(final boolean enabled) {
    setPaintFlag(Paint.UNDERLINE_TEXT_FLAG, enabled);
  }

  private void setPaintFlag(final int flag, final boolean enabled) {
    int flags = titleTextView.getPaintFlags();
    titleTextView.setPaintFlags(enabled ? flags | flag : flags & ~flag);
  }

  /** Puts an empty gap of the given pixels between neighbouring visible items of the row. */
  public void setItemSpacing(final int horizontalSpacing, final int verticalSpacing) {
    GradientDrawable spacer = new GradientDrawable();
    spacer.setSize(horizontalSpacing, verticalSpacing);
    setDividerDrawable(spacer);
    setShowDividers(horizontalSpacing > 0 || verticalSpacing > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
  }

  public void setBackgroundColors(final ColorStateList colors) {
    backgroundShape().setColor(colors);
  }

  public void setCornerRadius(final int cornerRadius) {
    backgroundShape().setCornerRadius(cornerRadius);
  }

  public void setBackgroundStroke(final int width, final ColorStateList colors) {
    backgroundShape().setStroke(width, colors);
  }

  /** A fill, a corner radius in pixels and a one pixel stroke (none when the stroke is null). */
  public void setBackground(final ColorStateList backgroundColor, final int cornerRadius, final ColorStateList strokeColor) {
    GradientDrawable shape = backgroundShape();
    shape.setColor(backgroundColor);
    shape.setCornerRadius(cornerRadius);
    shape.setStroke(strokeColor != null ? 1 : 0, strokeColor);
  }

  /**
   * The shape stays the same object, so a ripple wrapped around it later keeps showing its
   * changes. It is put back when the background was cleared.
   */
  private GradientDrawable backgroundShape() {
    if (backgroundShape == null) {
      backgroundShape = new GradientDrawable();
    }
    if (getBackground() == null) {
      setBackground(backgroundShape);
    }
    return backgroundShape;
  }
}
