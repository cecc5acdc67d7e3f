/*
 * Extends the Material text field with its own helper line and an error row (icon plus text), both
 * added as extra children of this layout and faded in or out over 200 ms. The helper line and the
 * error displace each other: showing the error row through setErrorText, or enabling the Material
 * error, hides the helper line, and clearing either error brings back any stored helper text.
 * setColors builds a normal and an error underline StateListDrawable, and updateEditTextBackground
 * picks one based on the Material error text and the separate hasError flag. Private members of
 * the Material parent are reached by reflection to recolour the floating label and to reattach the
 * EditText after a text size change. The hint, helper and error texts all pass through the same
 * optional hintTransformation filter.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.solletix.core.R;
import com.solletix.core.library.components.views.FormFieldComponentView;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.ColorStateListUtils;
import com.solletix.core.views.util.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * A subclass of {@link com.google.android.material.textfield.TextInputLayout} which provides additional features:
 * <ol>
 *   <li> It can display help or error messages below the edit text field.</li>
 *   <li> It can display an error icon next to the error message</li>
 *   <li> It allows theming of the colors</li>
 * </ol>
 */
public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout implements FormFieldComponentView {

  /**
   * Icon and text children of errorLayout, built in setErrorTextEnabled(true).
   */
  private AppCompatImageView errorIcon;
  private AppCompatTextView  errorTextView;
  /**
   * Non-null exactly while helperTextEnabled is true; setHelperTextEnabled creates and removes it
   * together with the flag.
   */
  private AppCompatTextView  helperView;
  private LinearLayout       errorLayout;
  /**
   * Each flag records which extra view is attached: helperTextEnabled goes with helperView,
   * errorIconTextEnabled with errorLayout, and errorEnabled caches the Material error state that
   * isErrorEnabled returns.
   */
  private boolean          helperTextEnabled     = false;
  private boolean          errorIconTextEnabled  = false;
  private boolean          errorEnabled          = false;
  /**
   * Unfiltered texts kept so they can be shown again after their view is rebuilt, e.g. addView
   * re-applies helperText and clearing the error restores it.
   */
  private CharSequence     helperText;
  private CharSequence     errorText;
  /**
   * Raw hint before filtering, kept so setIndicatorFilter can run it through a new filter.
   */
  CharSequence       originalHint;
  private static final Interpolator      FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
  /**
   * -1 means setColors has not run yet; the theming helpers then leave the default colours alone.
   */
  private              int               inactiveColor                 = -1;
  private              int               errorColor                    = -1;
  InputFilter          hintTransformation;
  /**
   * Forces the error underline even when the Material error text is null.
   */
  private              boolean           hasError;
  /**
   * Both are null until setColors builds them.
   */
  private              StateListDrawable stateListDrawable;
  private              StateListDrawable errorStateListDrawable;

  /**
   * The two shorter constructors delegate here with null attrs and style 0, so every instance is
   * marked as a theming leaf.
   */
  public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ThemingUtils.setIsThemingLeaf(this, true);
  }

  public TextInputLayout(Context context) {
    this(context, null);
  }

  public TextInputLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public void setHint(CharSequence hint) {
    // The raw value is stored before filtering so a later filter change starts again from
    // unfiltered text.
    this.originalHint = hint;
    super.setHint(InputFilters.filter(hintTransformation, hint));
  }

  /**
   * Only the hint is reformatted at once; helper and error texts pick up the new filter on their
   * next setHelper or setErrorText call.
   */
  public void setIndicatorFilter(InputFilter hintTransformation) {
    this.hintTransformation = hintTransformation;
    if (this.originalHint != null) {
      // reformat the hint with the new hint transformation
      setHint(originalHint);
    }
  }

  @Override
  public boolean isErrorEnabled() {
    return errorEnabled;
  }

  /**
   * Replaces every filter on the EditText with at most one; null clears them all. Must run after
   * the EditText has been added to this layout, otherwise it throws.
   */
  public void setInputFilter(InputFilter filter) {
    EditText editText = getEditText();
    if (editText == null) {
      throw new IllegalStateException("Cannot set input filter before EditText was added");
    }
    if (filter == null) {
      editText.setFilters(new InputFilter[0]);
    } else {
      editText.setFilters(new InputFilter[]{filter});
    }
  }

  /**
   * The password toggle tint uses alpha 199 (about 78%) when checked and 138 (about 54%) when
   * unchecked. The inactive and error colours are stored for the helper and error theming methods.
   */
  public void setColors(int active, int inactive, int defaultLineColor, int focusedColor, int errorColor) {
    this.inactiveColor = inactive;
    this.errorColor = errorColor;
    setPasswordVisibilityToggleTintList(ColorStateListUtils.createCheckedUnchecked(ColorUtils.setAlphaComponent(focusedColor, 199), ColorUtils.setAlphaComponent(focusedColor, 138)));
    // The cast requires the attached EditText to be an AppCompatEditText or null.
    AppCompatEditText editText = (AppCompatEditText) getEditText();
    UnderlineDrawable error = new UnderlineDrawable(errorColor, ViewUtils.dpToPx(2.0f));
    // vertical padding to keep textField height independent of the width of the underline
    error.setPadding(0, 0, 0, ViewUtils.dpToPx(5.5f));
    UnderlineDrawable focused = new UnderlineDrawable(focusedColor, ViewUtils.dpToPx(2.0f));
    focused.setPadding(0, 0, 0, ViewUtils.dpToPx(5.5f));
    // A 1 dp line with 6.5 dp padding takes the same 7.5 dp as a 2 dp line with 5.5 dp, so
    // switching between states does not move the text.
    UnderlineDrawable enabled = new UnderlineDrawable(defaultLineColor, ViewUtils.dpToPx(1.0f));
    enabled.setPadding(0, 0, 0, ViewUtils.dpToPx(6.5f));

    // StateListDrawable uses the first matching entry, so the focused entry must be added before
    // the general one.
    stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(ColorStateListUtils.FOCUSED_STATE_SET, focused);
    stateListDrawable.addState(ColorStateListUtils.EMPTY_STATE_SET, enabled);

    // In the error set, focus still shows the focused line; only the unfocused state shows the
    // error colour.
    errorStateListDrawable = new StateListDrawable();
    errorStateListDrawable.addState(ColorStateListUtils.FOCUSED_STATE_SET, focused);
    errorStateListDrawable.addState(ColorStateListUtils.EMPTY_STATE_SET, error);
    if (editText != null) {

      editText.setTextColor(ColorStateListUtils.createEnabledDisabled(active, inactive));
      updateEditTextBackground(editText);
    }
    // Runs even without an EditText, so the label and the helper and error colours still update.
    setIndicatorColors(focusedColor, inactive);

  }

  /**
   * Uses the error set when the Material error text is non-null or hasError is set. Copying the
   * old bounds lets the new drawable draw at once without waiting for layout, and
   * refreshDrawableState makes the state list pick its focused or unfocused entry.
   */
  public void updateEditTextBackground(EditText editText) {
    if (editText != null) {
      Drawable oldDrawable = editText.getBackground();
      Drawable newDrawable = getError() == null && !hasError? stateListDrawable : errorStateListDrawable;
      editText.setBackground(newDrawable);
      if (editText.getBackground() != null && oldDrawable != null) {

        editText.getBackground().setBounds(oldDrawable.getBounds());
        editText.refreshDrawableState();
      }
    }
  }

  /**
   * Writes the parent's private defaultHintTextColor and focusedTextColor as single-entry
   * ColorStateLists, then calls updateLabelState(false) so the label repaints. Any exception is
   * printed and swallowed, and the helper and error theming calls after it are then skipped too.
   */
  private void setIndicatorColors(int focusedColor, int inactive) {
    try {

      Field defaultHintTextColor = com.google.android.material.textfield.TextInputLayout.class.getDeclaredField("defaultHintTextColor");
      defaultHintTextColor.setAccessible(true);
      defaultHintTextColor.set(this, new ColorStateList(new int[][]{{0}}, new int[]{inactive}));
      Field focusedTextColor = com.google.android.material.textfield.TextInputLayout.class.getDeclaredField("focusedTextColor");
      focusedTextColor.setAccessible(true);
      focusedTextColor.set(this, new ColorStateList(new int[][]{{0}}, new int[]{focusedColor}));
      Method updateLabelState = com.google.android.material.textfield.TextInputLayout.class.getDeclaredMethod("updateLabelState", boolean.class);
      updateLabelState.setAccessible(true);
      updateLabelState.invoke(this, false);
      updateHelperTheming();
      updateErrorTheming();
    } catch (Exception x) {

      x.printStackTrace();
    }
  }

  @Override
  public void setTypeface(Typeface typeface) {
    super.setTypeface(typeface);
    if (helperView != null) helperView.setTypeface(typeface);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // When the EditText arrives, the helper view is rebuilt: setHelperTextEnabled copies padding
    // only if an EditText exists, and the fresh view is added after the EditText.
    super.addView(child, index, params);
    if (child instanceof EditText) {
      // re-apply the helper text now that the EditText has been added
      if (helperText != null) {
        setHelperTextEnabled(false);
        setHelper(helperText);
      }
    }
  }

  /**
   * Adds or removes the helper text view.
   * @param enabled - {@code true} to show the helper text view, {@code false} to remove it
   */
  @Override
  public void setHelperTextEnabled(boolean enabled) {
    // Enabling first turns off the Material error. The inner check is repeated because
    // setErrorEnabled(false) with stored helper text calls setHelper, which already enables the
    // helper; without it a second helper view would be added.
    if (helperTextEnabled != enabled) {
      if (enabled && errorEnabled) {
        setErrorEnabled(false);
      }
      if (helperTextEnabled != enabled) {
        if (enabled) {
          helperView = new AppCompatTextView(getContext());
          updateHelperTheming();
          helperView.setText(helperText);
          helperView.setVisibility(View.VISIBLE);
          addView(helperView);
          if (helperView != null && getEditText() != null) {
            // Aligns the helper text with the EditText's start and end padding, using its bottom
            // padding as well.
            ViewCompat.setPaddingRelative(helperView, ViewCompat.getPaddingStart(getEditText()), 0, ViewCompat.getPaddingEnd(getEditText()), getEditText().getPaddingBottom());
          }
        } else {
          removeView(helperView);
          helperView = null;
        }
        helperTextEnabled = enabled;
      }
    }
  }

  /**
   * Colours the helper text only after setColors has set inactiveColor.
   */
  public void updateHelperTheming() {
    if (helperView == null) return;
    if (inactiveColor != -1) {
      helperView.setTextColor(inactiveColor);
    }
  }

  /**
   * With the helper disabled, null returns without creating a view and non-null creates one.
   * Showing resets alpha to 0 and fades in, with the text filtered each time. Hiding fades out,
   * then clears the text and sets INVISIBLE, so the view keeps its space.
   */
  public void setHelper(CharSequence text) {
    helperText = text;
    if (!helperTextEnabled) {
      if (helperText == null) return;
      setHelperTextEnabled(true);
    }

    if (helperText != null) {
      helperView.setText(InputFilters.filter(hintTransformation, helperText));
      helperView.setVisibility(VISIBLE);
      ViewCompat.setAlpha(helperView, 0f);
      ViewCompat.animate(helperView)
          .alpha(1f)
          .setDuration(200)
          .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
          .setListener(null)
          .start();

    } else {
      if (helperView.getVisibility() == VISIBLE) {
        ViewCompat.animate(helperView)
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
            .setListener(new ViewPropertyAnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(View view) {
                ((AppCompatTextView) view).setText(null);
                view.setVisibility(INVISIBLE);
              }
            })
            .start();
      }
    }
  }

  /**
   * Adds or removes the error view with icon and text.
   * @param enabled - {@code true} to show the error view, {@code false} to remove it
   */
  public void setErrorTextEnabled(boolean enabled) {
    // Disabling brings back the helper view when helper text is stored. Enabling builds a
    // horizontal, vertically centred row: an 18 dp icon with a 6 dp gap, then the text, padded
    // like the EditText.
    if (errorIconTextEnabled != enabled) {
      if (!enabled && helperText != null) {
        setHelperTextEnabled(true);
      }
      if (enabled) {

        errorLayout = new LinearLayout(getContext());
        errorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorLayout.setLayoutParams(layoutParams);
        errorLayout.setGravity(Gravity.CENTER_VERTICAL);
        errorIcon = new AppCompatImageView(getContext());
        errorIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.message_error_icon, null));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.dpToPx(18), ViewUtils.dpToPx(18));
        lp.rightMargin = ViewUtils.dpToPx(6);
        errorIcon.setLayoutParams(lp);
        errorLayout.addView(errorIcon);

        errorTextView = new AppCompatTextView(getContext());
        updateErrorTheming();
        errorTextView.setText(errorText);
        errorLayout.addView(errorTextView);
        errorLayout.setVisibility(View.VISIBLE);
        addView(errorLayout);

        if (errorLayout != null && getEditText() != null) {
          ViewCompat.setPaddingRelative(errorLayout, ViewCompat.getPaddingStart(getEditText()), 0, ViewCompat.getPaddingEnd(getEditText()),
                                        getEditText().getPaddingBottom());
        }
      } else {
        removeView(errorLayout);
        errorLayout = null;
      }
      errorIconTextEnabled = enabled;
    }
  }

  /**
   * Tints the text and icon only when the row exists and setColors has set errorColor.
   */
  private void updateErrorTheming() {
    if (errorLayout == null) return;
    if (errorColor != -1) {
      errorTextView.setTextColor(errorColor);
      errorIcon.setImageTintList(ColorStateList.valueOf(errorColor));
    }
  }

  /**
   * Null or empty text while the row is absent does nothing. Otherwise the row is created and the
   * helper line removed. When clearing a visible row with helper text stored but not shown, the
   * row is dropped at once and the helper is faded in. Otherwise the row fades out and is then
   * removed. An invisible row is removed directly.
   */
  public void setErrorText(CharSequence text) {
    errorText = text;
    if (!errorIconTextEnabled) {
      if (errorText == null || errorText.toString().isEmpty()) return;
      setErrorTextEnabled(true);
      setHelperTextEnabled(false);
    }

    if (errorText != null && !errorText.toString().isEmpty()) {
      errorTextView.setText(InputFilters.filter(hintTransformation, errorText));
      // The icon is set again because the fade-out listener clears it.
      errorIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.message_error_icon, null));
      errorLayout.setVisibility(VISIBLE);
      ViewCompat.setAlpha(errorLayout, 0f);
      ViewCompat.animate(errorLayout)
          .alpha(1f)
          .setDuration(200)
          .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
          .setListener(null)
          .start();
    } else {
      if (errorLayout.getVisibility() == VISIBLE) {
        // setErrorTextEnabled(false) already re-enables the helper view; setHelper then applies
        // the filter and fades it in.
        if (!helperTextEnabled && helperText != null) {
          setErrorTextEnabled(false);
          setHelper(helperText);
        } else {
          ViewCompat.animate(errorLayout)
              .alpha(0f)
              .setDuration(200)
              .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
              .setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                  errorTextView.setText(null);
                  errorIcon.setImageDrawable(null);
                  setErrorTextEnabled(false);
                }
              })
              .start();
        }
      } else {
        setErrorTextEnabled(false);
      }
    }
  }

  /**
   * The flag is updated before super runs, so calls made during the switch see the new state. The
   * helper line is hidden before the error is enabled and restored after it is disabled.
   */
  @Override
  public void setErrorEnabled(boolean enabled) {
    if (this.errorEnabled != enabled) {
      this.errorEnabled = enabled;
      if (enabled && helperTextEnabled) {
        setHelperTextEnabled(false);
      }
      super.setErrorEnabled(enabled);
      if (!enabled && helperText != null) {
        setHelper(helperText);
      }
    }
  }

  @Override
  public void setError(CharSequence error) {
    CharSequence oldError = getError();
    super.setError(error);
    // Objects.equals treats two nulls as equal, so the background is swapped only when the error
    // text changes.
    if (!Objects.equals(error, oldError)) {
      updateEditTextBackground(getEditText());
    }
  }

  public void setHasError(boolean hasError) {
    boolean oldErrorFlag = this.hasError;
    this.hasError = hasError;
    // Compares the boxed old and new flags, so the background is swapped only when the flag flips.
    if (!Objects.equals(hasError, oldErrorFlag)) {
      updateEditTextBackground(getEditText());
    }
  }

  @SuppressWarnings("unused")
  public int getInactiveColor() {
    return inactiveColor;
  }

  /**
   * Accepts null or a CharSequence and throws for anything else. Does nothing if no EditText is
   * attached. Hint animation is turned off while the text is set, so the label jumps to its final
   * place.
   */
  @Override
  public void setValue(Object value) {
    if (value != null && !(value instanceof CharSequence)) {
      throw new IllegalStateException("expected CharSequence instead of " + value + "(" + value.getClass().getSimpleName() + ")");
    }

    EditText editText = getEditText();
    if (editText == null) {
      return;
    }
    setHintAnimationEnabled(false);
    editText.setText((CharSequence) value);
    setHintAnimationEnabled(true);
  }

  public void setTextSize(float size) {
    EditText editText = getEditText();
    if (editText == null) {
      return;
    }
    // The size is in scaled pixels, as TextView.setTextSize(float) expects.
    editText.setTextSize(size);
    // reset the private editText field of the parent class and attach the EditText again,
    // so that the parent recalculates its state for the new text size
    try {
      // A failure here is printed and swallowed, and the new text size stays applied.
      Field field = com.google.android.material.textfield.TextInputLayout.class.getDeclaredField("editText");
      field.setAccessible(true);
      field.set(this, null);
      Method setEditText = com.google.android.material.textfield.TextInputLayout.class.getDeclaredMethod("setEditText", EditText.class);
      setEditText.setAccessible(true);
      setEditText.invoke(this, editText);
    } catch (
        Exception e) {
      e.printStackTrace();
    }
  }
}
