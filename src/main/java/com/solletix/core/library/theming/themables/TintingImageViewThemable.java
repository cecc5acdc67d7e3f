/*
 * Themes an AppCompat image view by using the foreground colour as the image tint list, and lets
 * callers set the tint blend mode.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.appcompat.widget.AppCompatImageView;

public class TintingImageViewThemable extends ViewThemable<AppCompatImageView> {
	public TintingImageViewThemable(AppCompatImageView view) {
		super(view);
	}

	@Override
	public void setForegroundColor(int foregroundColor) {
		super.setForegroundColor(foregroundColor);
		view.setImageTintList(ColorStateList.valueOf(foregroundColor));
	}

	@Override
	public void setForegroundColor(ColorStateList foregroundColor) {
		// Through the base class this first applies the list's default colour as a single tint and
		// then replaces it with the full list here, so the final tint is the state list.
		super.setForegroundColor(foregroundColor);
		view.setImageTintList(foregroundColor);
	}

	public void setTintMode(PorterDuff.Mode tint) {
		view.setImageTintMode(tint);
	}
}
