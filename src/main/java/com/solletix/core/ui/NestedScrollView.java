/*
 * Extends the androidx NestedScrollView to keep its vertical scroll offset across saved state and
 * to leave extra room below a child rectangle it brings on screen. On restore the saved offset is
 * not applied at once but held in nextScrollPosition. Each layout applies it once the content is
 * tall enough to allow it. Any scrollTo, the restore's own included, or a touch down on the view
 * drops a pending offset, so a late restore does not override the user's own scrolling. A touch
 * down also stops a running smooth scroll before the event is intercepted.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

  // -1 means no restore is pending; otherwise this is a saved scroll Y waiting for a layout in
  // which it fits.
  private int nextScrollPosition = -1;
  private int extraBottomScrollSpace = 0;

  public NestedScrollView(Context context) {
    super(context);
  }

  public NestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NestedScrollView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setExtraBottomScrollSpace(int extraBottomScrollSpace) {
    this.extraBottomScrollSpace = extraBottomScrollSpace;
  }

  @Override protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
    // The child rectangle is stretched downward by extraBottomScrollSpace before the delta is
    // computed. Example: a rect ending at 500 with 48 extra is treated as ending at 548, so the
    // view can scroll up to 48 px further.
    return super.computeScrollDeltaToGetChildRectOnScreen(new Rect(rect.left, rect.top, rect.right, rect.bottom + extraBottomScrollSpace));
  }

  @Override protected Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState(super.onSaveInstanceState());
    savedState.scrollPosition = getScrollY();
    return savedState;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    // The cast expects the state produced by onSaveInstanceState above.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.superState);
    nextScrollPosition = savedState.scrollPosition;
  }

  @Override protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    super.onLayout(changed, l, t, r, b);
    // A position beyond the current scroll range stays pending and is tried again on the next
    // layout.
    if (nextScrollPosition >= 0 && nextScrollPosition <= getScrollRange()) {
      scrollTo(getScrollX(), nextScrollPosition);
    }
  }

  @Override public void scrollTo(final int x, final int y) {
    super.scrollTo(x, y);
    // Clearing here makes the restore in onLayout happen at most once.
    nextScrollPosition = -1;
  }

  @Override public boolean onTouchEvent(final MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      nextScrollPosition = -1;
    }
    return super.onTouchEvent(ev);
  }

  @Override public boolean onInterceptTouchEvent(final MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      // stop any running scroll animation
      smoothScrollBy(0, 0);
      smoothScrollBy(0, 0);
    }
    return super.onInterceptTouchEvent(ev);
  }

  public int getScrollRange() {
    if (getChildCount() > 0) {
      // Content height minus the padded viewport height, floored at 0. Example: child 1200, view
      // 800 with 20 top and 20 bottom padding gives 1200 - 760 = 440.
      return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }
    return 0;
  }

  private static class SavedState extends View.BaseSavedState {

    Parcelable superState;
    public int scrollPosition;

    SavedState(final Parcelable superState) {
      // The base class gets EMPTY_STATE; the real parent state travels in superState.
      super(EMPTY_STATE);
      this.superState = superState;
    }

    public SavedState(final Parcel source) {
      super(source);
      superState = source.readParcelable(SavedState.class.getClassLoader());
      scrollPosition = source.readInt();
    }

    /**
     * Write order must match the Parcel constructor's read order: base fields, then superState,
     * then scrollPosition.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
      super.writeToParcel(dest, flags);
      dest.writeParcelable(superState, flags);
      dest.writeInt(scrollPosition);
    }

    @Override public String toString() {
      return "HS ScrollView.SavedState{"
          + Integer.toHexString(System.identityHashCode(this))
          + " scrollPosition=" + scrollPosition + "}";
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override public SavedState createFromParcel(final Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };
  }
}
