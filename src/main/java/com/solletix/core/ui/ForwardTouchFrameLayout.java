package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ForwardTouchFrameLayout extends FrameLayout {
	public ForwardTouchFrameLayout(@NonNull Context context) {
		super(context);
	}

	/**
	 * Forwards touches anywhere in this layout to the first child. Other children get none.
	 */
	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed || getTouchDelegate() == null) {
			if (getChildCount() == 0) {
				setTouchDelegate(null);
			} else {
				// Local bounds. For left 10 and right 110, the rect is 0 to 100. Rebuilt when
				// the size or position changes, or when no delegate is set yet.
				TouchDelegate delegate = new TouchDelegate(new Rect(0, 0, right - left, bottom - top), getChildAt(0));
				setTouchDelegate(delegate);
			}
		}
	}
}
