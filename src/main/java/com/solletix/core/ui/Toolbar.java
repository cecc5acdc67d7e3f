/*
 * Toolbar that shows its title in its own single-line TextView instead of the superclass title,
 * with getters and setters for that view's text, color, size, spacing and typeface. Each
 * constructor calls init, which injects Resources, configures the title view, sets the back-button
 * description and adds the view as a child. The superclass constructor can call setTitle before
 * init runs, so both methods create the title view on demand, and init keeps any text already set.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.themables.TextViewThemable;
import com.solletix.core.views.util.ViewUtils;

import javax.inject.Inject;

import org.apache.commons.lang3.NotImplementedException;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
	@Inject
	Resources resources;
	TextView titleText;

	public Toolbar(final Context context) {
		super(context);
		init();
	}

	public Toolbar(final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Toolbar(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void setTitle(final int resId) {
		// Only CharSequence titles are accepted; passing a resource id always throws, so callers
		// must resolve the string first.
		throw new NotImplementedException("Setting title by Id not supported");
	}

	@Override
	public CharSequence getTitle() {
		return titleText.getText();
	}

	public ColorStateList getTitleTextColors() {
		return titleText.getTextColors();
	}

	@Override
	public void setTitleTextColor(@ColorInt final int color) {
		titleText.setTextColor(color);
	}

	@Override
	public void setTitle(final CharSequence title) {
		// The superclass constructor sets a layout's title before init() runs.
		if (titleText == null) {
			titleText = new TextView(getContext());
		}
		titleText.setText(title);
	}

	public Typeface getTitleTypeface() {
		return titleText.getTypeface();
	}

	private void init() {
		// Outside the layout editor, this fills the resources field through the application
		// component before init reads it below.
		if (!isInEditMode()) {
			SolletixApplication.getComponent().inject(this);
		}

		// creating the title view, unless a layout's title already did
		if (titleText == null) {
			titleText = new TextView(getContext());
		}
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		// setPadding takes left, top, right, bottom, so this leaves 16dp of space only after the
		// title, on its right.
		titleText.setPadding(0, 0, ViewUtils.dpToPx(16.0F), 0);
		// Gives the title view wrap-content params centered horizontally; a later
		// setTextViewGravity call replaces them with fresh params.
		setTextViewGravity(Gravity.CENTER_HORIZONTAL);
		setNavigationContentDescription(resources.getString(R.string.action_back));
		// Added after its layout params are set, so the toolbar places it with the chosen gravity.
		addView(titleText);
	}

	public void setBackgroundPattern() {
		ViewUtils.setBackgroundPattern(this, resources, R.string.asset_menu_bg);
	}

	public float getTitleTextSize() {
		return titleText.getTextSize();
	}

	public float getTitleTextLetterSpacing() {
		return titleText.getLetterSpacing();
	}

	public float getTitleTextLineSpacingExtra() {
		return titleText.getLineSpacingExtra();
	}

	public float getTitleTextLineSpacingMultiplier() {
		return titleText.getLineSpacingMultiplier();
	}

	public void setTitleTextSize(final float size){
		titleText.setTextSize(size);
	}

	/**
	 * Each call wraps the same title view in a new themable object.
	 */
	public TextViewThemable<TextView> getTitleThemable() {
		return new TextViewThemable<>(titleText);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A first or additional finger going down counts as a click; every other action, including
		// move and up, returns false and is not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
			return performClick();
		}
		return false;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTextViewGravity(final int gravity) {
		// Resolves to the inherited Toolbar.LayoutParams, whose gravity field positions the title
		// inside the toolbar.
		final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		params.gravity = gravity;
		titleText.setLayoutParams(params);
	}
}
