/*
 * Extends the library Button with an AppCompatImageView child that shows an optional icon. The
 * icon's visibility, tint, position, offset and rotation are set through this class. The icon view
 * takes on the button's pressed and enabled state and is hidden while disabled unless
 * iconVisibleInDisabledState is set. onLayout can pad the icon so it lines up with the title
 * text's baseline. addAnimatedConfirmation runs one AnimatorSet that swaps title and icon for a
 * message and an animating checkmark, waits, then restores them; ongoingAnimation and
 * initialDrawable let clearAnimation put the original icon back if that set is cut short.
 */
package com.solletix.core.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solletix.core.R;
import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.library.util.F;

/** This is a special {@link com.solletix.core.ui.Button} that additionally shows an icon inside it. */
@SuppressWarnings({"unused", "ValidFragment", "WeakerAccess"})
public class IconButton extends Button {

  /** The left position of the icon. */
  public static final int ICON_POSITION_LEFT = 0;
  /** The right position of the icon. */
  public static final int ICON_POSITION_RIGHT = 1;

  // The single icon view, created in the constructor and added as a child; its child index is the
  // icon position.
  private AppCompatImageView iconImage;
  // The confirmation animation built by addAnimatedConfirmation; clearAnimation ends it.
  private AnimatorSet animatorSet;

  private boolean iconVisibleInDisabledState = false;
  // Icon saved when a confirmation starts, put back at its end and by clearAnimation while one is
  // running.
  private Drawable initialDrawable;
  private boolean isBaseLineAlignEnabled = false;
  // True between the start and end callbacks of the confirmation set; while true, a second
  // confirmation cannot start.
  private boolean ongoingAnimation = false;
  // Sum of the top padding onLayout has added to the icon; it enters every later alignment
  // calculation.
  private int baselineTopPadding = 0;

  public IconButton(final Context context) {
    this(context, null);
  }

  public IconButton(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IconButton(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    iconImage = new AppCompatImageView(context);
    // Duplicating the parent state lets a ColorStateList tint follow the button's pressed and
    // enabled states.
    iconImage.setDuplicateParentStateEnabled(true);
    // Hidden until setIcon gets a non-null drawable or setEnabled shows it.
    iconImage.setVisibility(View.GONE);
    ThemingUtils.style(iconImage).c(R.string.theme_identifier_class_button_icon);
    addView(iconImage);
  }

  @Override public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    // Enabling makes the icon view visible even if no drawable is set; disabling hides it unless
    // setIconVisibleInDisabledState(true) was called.
    seticonVisibility(enabled || iconVisibleInDisabledState ? View.VISIBLE : View.GONE);
  }

  @Override protected void setupContentAnimation(final String text, final AnimatorSet animatorSet) {
    super.setupContentAnimation(text, animatorSet);
    // The icon fades out only when there is current text to animate away from; its fade-in is
    // added to the same set in every case.
    if (getText() != null) {
      animatorSet.play(DefaultAnimators.fadeOut(iconImage));
    }
    animatorSet.play(DefaultAnimators.fadeIn(iconImage));
  }

  /** Sets the given icon Drawable. */
  public void setIcon(final Drawable drawable) {
    // A null drawable hides the view as well as clearing it.
    iconImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    iconImage.setImageDrawable(drawable);
  }

  /** Sets the color of the icon. */
  public void setIconColor(@ColorInt final int color) {
    iconImage.setImageTintList(ColorStateList.valueOf(color));
  }

  /** Sets the colors of the icon. */
  public void setIconColors(final ColorStateList colors) {
    iconImage.setImageTintList(colors);
  }

  /** Sets the colors of the icon. */
  @Override public void setForegroundColor(final ColorStateList colors) {
    super.setForegroundColor(colors);
    // The icon takes the same colors as the button's foreground.
    setIconColors(colors);
  }

  /** Sets the position of the icon. */
  public void setIconPosition(final int position) {
    // position is used directly as the child index, so ICON_POSITION_LEFT puts the icon first and
    // ICON_POSITION_RIGHT at index 1; the view is moved only when its index differs.
    if (indexOfChild(iconImage) != position) {
      removeView(iconImage);
      addView(iconImage, position);
    }
  }

  /** Returns the icon {@link android.widget.ImageView}. */
  public ImageView getIconView() {
    return iconImage;
  }

  /** Returns the icon {@link android.graphics.drawable.Drawable}. */
  public @Nullable Drawable getIconDrawable() {
    // Null when the icon view does not exist yet or holds no drawable.
    return iconImage != null ? iconImage.getDrawable() : null;
  }

  /** Sets the icon offset. */
  public void setIconOffset(final float offsetX, final float offsetY) {
    iconImage.setTranslationX(offsetX);
    iconImage.setTranslationY(offsetY);
  }

  /** Sets the icon rotation. */
  public void setIconRotation(final float rotationDegrees) {
    iconImage.setRotation(rotationDegrees);
  }

  /** Sets the visibilty. */
  public void seticonVisibility(final int iconVisibility) {
    iconImage.setVisibility(iconVisibility);
  }

  /** Sets the correct {@link android.graphics.PorterDuff.Mode}. */
  public void setIconTintMode(final PorterDuff.Mode tintMode) {
    iconImage.setImageTintMode(tintMode);
  }

  /** Enables/disables the tintning. */
  public void setIconTintingEnabled(final boolean enabled) {
    // SRC_IN paints the tint color inside the icon's shape; DST keeps the drawable's own pixels,
    // so the tint has no visible effect.
    if (enabled) {
      setIconTintMode(PorterDuff.Mode.SRC_IN);
    } else {
      setIconTintMode(PorterDuff.Mode.DST);
    }
  }

  /** Can be called to override the default disabled state. */
  public void setIconVisibleInDisabledState(boolean iconVisibleInDisabledState) {
    this.iconVisibleInDisabledState = iconVisibleInDisabledState;
  }

  public void setBaseLineAlignEnabled(boolean baseLineAlignEnabled) {
    this.isBaseLineAlignEnabled = baseLineAlignEnabled;
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    TextView titleTextView = getTitleTextView();
    // Alignment runs only when it is enabled and an icon drawable is set, after the normal layout
    // has placed the children.
    if (isBaseLineAlignEnabled && iconImage.getDrawable() != null) {
      final int baseline = titleTextView.getBaseline();
      // A baseline of -1 means the title has none, so the icon is left as it is.
      if (baseline == -1) {
        return;
      }

      // Adding the title's top moves its baseline into the same coordinates as the icon's bounds.
      final int textBaseline = baseline + titleTextView.getTop();
      // Distance from the bottom of the icon's content area, plus earlier top padding, to the text
      // baseline. Example: icon bottom 60, bottom padding 0, no earlier top padding, baseline at
      // 52 gives 8. That makes the bottom padding 8, so the content area ends 8 px higher. A
      // negative result becomes top padding instead and is added to baselineTopPadding.
      int padding = iconImage.getBottom() - iconImage.getPaddingBottom() + baselineTopPadding - textBaseline;
      if (padding > 0) {
        iconImage.setPadding(iconImage.getPaddingLeft(), iconImage.getPaddingTop(), iconImage.getPaddingRight(), iconImage.getPaddingBottom() + padding);
      } else if (padding < 0) {
        iconImage.setPadding(iconImage.getPaddingLeft(), iconImage.getPaddingTop() - padding, iconImage.getPaddingRight(), iconImage.getPaddingBottom());
        baselineTopPadding -= padding;
      }
    }
  }

  @Override public void clearAnimation() {
    super.clearAnimation();
    // While a confirmation runs, the icon saved at its start is passed with the current drawable
    // to F.coalesce and set again; otherwise the current drawable is set again.
    setIcon(ongoingAnimation ? F.coalesce(initialDrawable, getIconDrawable()) : getIconDrawable());
    if (animatorSet != null) {
      // Ending the set jumps it to its end and runs its end listener, which clears
      // ongoingAnimation.
      animatorSet.end();
    }
  }

  /** This method adds an animated confirmation for the Button. */
  public void addAnimatedConfirmation(final String message) {
    // A confirmation that is already running is neither restarted nor queued.
    if (ongoingAnimation) {
      return;
    }

    // The cast needs the current title text to be a String or null; this is the text restored at
    // the end.
    final String titleString = (String) getText();
    initialDrawable = getIconDrawable();

    // Step one: the title and icon fade out together, and the icon is cleared once its fade ends.
    AnimatorSet fadeToAddCheckmark = new AnimatorSet();
    Animator fadeOut = DefaultAnimators.fadeOut(iconImage);
    fadeOut.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(final Animator animation) {
        setIcon(null);
      }
    });
    fadeToAddCheckmark.playTogether(DefaultAnimators.fadeOut(getTitleTextView()), fadeOut);

    Animator fadeToCheckmark = DefaultAnimators.fadeIn(getTitleTextView());
    fadeToCheckmark.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(final Animator animation) {
        // The message and checkmark are set only when this fade-in begins, while both views are
        // faded out; the cast below needs the checkmark drawable to be Animatable.
        IconButton.this.setText(message);
        setIcon(getResources().getDrawable(R.drawable.animating_checkmark));
        ((Animatable) getIconView().getDrawable()).start();
      }

      @Override public void onAnimationEnd(final Animator animation) {
        // Once the message is shown it is read out for accessibility, and the title is then taken
        // out of accessibility and focus.
        AccessibilityHelper.Companion.focusAndReadOutView(getTitleTextView());
        getTitleTextView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        getTitleTextView().setFocusable(false);
      }
    });

    // Step two: the icon view fades in, then the title fades in with the message and checkmark.
    AnimatorSet zoomIn = new AnimatorSet();
    zoomIn.playSequentially(DefaultAnimators.fadeIn(iconImage), fadeToCheckmark);

    Animator fadeToPlus = DefaultAnimators.fadeOut(getTitleTextView());
    // Step three: the message stays for 2000 ms before the title fades out.
    fadeToPlus.setStartDelay(2000);
    Animator fadeToRestore = DefaultAnimators.fadeIn(getTitleTextView());
    fadeToRestore.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(final Animator animation) {
        IconButton.this.setText(titleString);
        // The saved title and icon come back at the start of the last fade-in.
        setIcon(initialDrawable);
      }
    });

    AnimatorSet zoomOut = new AnimatorSet();
    zoomOut.playSequentially(DefaultAnimators.fadeIn(iconImage), fadeToRestore);

    animatorSet = new AnimatorSet();
    // The four steps play one after another; the listener marks the whole run in ongoingAnimation.
    animatorSet.playSequentially(fadeToAddCheckmark, zoomIn, fadeToPlus, zoomOut);
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(final Animator animation) {
        ongoingAnimation = true;
      }

      @Override public void onAnimationEnd(final Animator animation) {
        ongoingAnimation = false;
      }
    });
    animatorSet.start();
  }
}
