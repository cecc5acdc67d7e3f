/*
 * A FrameLayout whose children can be larger than the layout itself. The normal FrameLayout pass
 * sizes the container first. Every child is then measured again, taking the container's measured
 * size exactly on any MATCH_PARENT axis and having no limit on the others, while the container
 * keeps the size from the first pass.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CollapsingFrameLayout extends FrameLayout {

	public CollapsingFrameLayout(Context context) {
		super(context);
	}

	public CollapsingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollapsingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CollapsingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Runs after super, so getMeasuredWidth and getMeasuredHeight already hold this layout's size,
	 * and the second child.measure call replaces whatever the first pass gave each child.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			int w, h;
			if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				w = getMeasuredWidth();
				w = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
			} else {
				// A zero size with UNSPECIFIED lets the child report its own preferred width, so
				// wide content can measure past the parent.
				w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				h = getMeasuredHeight();
				h = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
			} else {
				h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			child.measure(w, h);
		}
	}

}
