package com.solletix.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.R;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Simple layout that allows the user to mark some of its subviews as optional such that it will not
 * be shown if there is not enough space available. See
 * {@link OptionalLayout.LayoutParams#importance}
 */
public class OptionalLayout extends LinearLayout {
  private static final int UNSPECIFIED_SPEC =
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

  private int wantedLength;
  private int measuredLength;
  private SortedSet<OptionalChildSpec> removableChildren;

  /**
   * Modified version of {@link LinearLayout.LayoutParams} allowing us to pass an <code>importance</code> attribute
   */
  public static class LayoutParams extends LinearLayout.LayoutParams {
    /**
     * The importance of this element in relation to its siblings. If it is not set (
     * {@link #IMPORTANCE_NOT_SET}), the element will never be removed (unless visibility is handed
     * over manually).
     * <p>
     * If it is set, this element will be removed for layout space issues in reverse order(!) of its
     * importance. An element with importance of <code>0</code> will be removed first, an element
     * with importance of e.g. <code>10</code> remains until <code>{0..9}</code> are removed. This
     * allows to place them in any desired order later via xml.
     * </p>
     */
    static int IMPORTANCE_NOT_SET = -1;
    int importance = IMPORTANCE_NOT_SET;

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.OptionalLayout);

      importance = a.getInt(R.styleable.OptionalLayout_importance, IMPORTANCE_NOT_SET);

      a.recycle();
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }

  public OptionalLayout(Context context) {
    super(context);
  }

  public OptionalLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OptionalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public OptionalLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The set is rebuilt on each pass, so importance changes in child params take effect on the
    // next measure.
    findRemovableChildren();
    measureWantedLength(widthMeasureSpec, heightMeasureSpec);
    // Must run after measureWantedLength: its super.onMeasure call leaves the measured size for
    // the real specs, not the unspecified one.
    measureLength(widthMeasureSpec, heightMeasureSpec);

    // Hides the least important child, then re-measures. This repeats until the content fits or
    // nothing is left to hide. Hidden children stay GONE after this pass.
    while (measuredLength < wantedLength && removableChildren.size() > 0) {
      OptionalChildSpec child = removableChildren.first();
      getChildAt(child.index).setVisibility(GONE);
      removableChildren.remove(child);
      measureWantedLength(widthMeasureSpec, heightMeasureSpec);
      measureLength(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void measureWantedLength(int widthMeasureSpec, int heightMeasureSpec) {
    if (getOrientation() == VERTICAL) {
      // Unbounded along the orientation axis, so wantedLength is the full length the visible
      // children ask for.
      super.onMeasure(widthMeasureSpec, UNSPECIFIED_SPEC);
      wantedLength = getMeasuredHeight();
    } else {
      super.onMeasure(UNSPECIFIED_SPEC, heightMeasureSpec);
      wantedLength = getMeasuredWidth();
    }
  }

  private void measureLength(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (getOrientation() == VERTICAL) {
      measuredLength = getMeasuredHeight();
    } else {
      measuredLength = getMeasuredWidth();
    }
  }

  private void findRemovableChildren() {
    // Ties in importance are ordered by index so that no child is dropped from the set
    removableChildren = new TreeSet<>((c1, c2) -> c1.importance != c2.importance
        ? c1.importance - c2.importance
        : c1.index - c2.index);
    for (int i = 0; i < getChildCount(); i++) {
      int importance = ((LayoutParams) getChildAt(i).getLayoutParams()).importance;
      if (importance == LayoutParams.IMPORTANCE_NOT_SET) {
        continue;
      } else if (importance >= 0) {
        removableChildren.add(new OptionalChildSpec(i, importance));
      } else {
        throw new IllegalArgumentException(
            "OptionalLayout importance must be a positive integer, found: "
                + importance);
      }
    }
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Params built from other params keep importance at IMPORTANCE_NOT_SET, so those children are
    // never hidden.
    return new LayoutParams(super.generateDefaultLayoutParams());
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Guarantees the cast in findRemovableChildren holds.
    return p instanceof LayoutParams;
  }

  private static class OptionalChildSpec {
    public final int index;
    public final int importance;

    private OptionalChildSpec(int index, int importance) {
      this.index = index;
      this.importance = importance;
    }
  }
}
