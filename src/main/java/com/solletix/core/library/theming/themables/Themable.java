/*
 * Declares the set of theme operations that a themed view accepts: colours, backgrounds, padding,
 * visibility and text styling, plus hooks around rule application and a recycle step.
 * Implementations may ignore any operation that does not fit their view.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.solletix.core.library.theming.Rule;

import java.util.List;

public interface Themable {

	void setForegroundColor(int foregroundColor);

	void setForegroundColor(ColorStateList foregroundColor);

	/**
	 * Shorthand form; in ViewThemable it forwards to the two-argument form with Typeface.NORMAL.
	 */
	void setTypeface(Typeface tf);

	void setBackgroundColor(int color);

	void setBackgroundTint(int color);

	void setBackgroundRipple(int color);

	void setVisibility(int visibility);

	void setPadding(int left, int top, int right, int bottom);

	void setPaddingDp(float padding);

	void setPaddingDp(float left, float top, float right, float bottom);

	void setTypeface(Typeface typeface, int style);

	void setTextSize(float textSize);

	void setMinLines(int minLines);

	void setMaxLines(int maxLines);

	void setLines(int lines);

	void setLetterSpacing(float letterSpacing);

	void setLineSpacing(float add, float mult);

	void setAllCaps(boolean allCaps);

	void setAllLowerCase(boolean allLowerCase);

	void setStrikethrough(boolean toggleStrikethrough);

	void setUnderline(boolean toggleUnderline);

	void setTextShadow(int shadowColor, float dx, float dy, float radius);

	/**
	 * Hook around a batch of rules; ViewThemable forwards the will and did forms to a listener
	 * registered for the view.
	 */
	void willApplyRules(List<Rule> rules);

	void willApplyRule(Rule rule);

	void didApplyRules(List<Rule> rules);

	void didApplyRule(Rule rule);

	/**
	 * Releases the bound view; ViewThemable then caches itself so it can be rebound.
	 */
	void recycle();
}
