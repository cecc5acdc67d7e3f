/*
 * Drawable that paints a filled rectangle in one fixed color along the bottom of its bounds, as a
 * line of the given thickness. Padding is kept inside the drawable and applied only when setBounds
 * computes the rectangle, so setPadding takes effect on the next setBounds call. draw paints
 * nothing until non-empty bounds have been set.
 */
package com.solletix.core.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

/**
 * Draws a drawable to be used as a line style, setting padding doesn't change drawable bounds, but setting them in the
 * drawable itself.
 */
public class UnderlineDrawable extends Drawable {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int thickness;
	private Rect mBounds;
	/**
	 * Order is start, top, end, bottom; setBounds applies them as left, top, right, bottom
	 * offsets.
	 */
	private int[] padding;

	public UnderlineDrawable(final @ColorInt int color, final int thickness) {
		this.thickness = thickness;
		this.padding = new int[]{0, 0, 0, 0};
		mPaint.setColor(color);
	}

	public void setPadding(final int startPadding,
						   final int topPadding,
						   final int endPadding,
						   final int bottomPadding) {
		padding = new int[]{startPadding, topPadding, endPadding, bottomPadding};
	}

	@Override
	public void draw(final Canvas canvas) {
		if (mBounds == null) {
			return;
		}
		canvas.drawRect(mBounds, mPaint);
	}

	/**
	 * Alpha and color filters are ignored; the paint keeps the color given to the constructor.
	 */
	@Override
	public void setAlpha(final int alpha) {
		// no-op
	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter) {
		// no-op
	}

	@Override
	public void setBounds(final int left, final int top, final int right, final int bottom) {
		super.setBounds(left, top, right, bottom);
		final Rect bounds = getBounds();
		// Bounds with both zero width and zero height keep the previously computed rectangle.
		if (bounds.width() == 0 && bounds.height() == 0) {
			return;
		}
		// Example: bounds 0,0,100,50 with thickness 2 and padding 4,1,6,3 give left 4, top
		// 50-2-1-3=44, right 94, bottom 47.
		mBounds = new Rect(
				bounds.left + padding[0],
				bounds.bottom - thickness - padding[1] - padding[3],
				bounds.right - padding[2],
				bounds.bottom - padding[3]);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
