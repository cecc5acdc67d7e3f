/*
 * Themes a text toolbar by sending one foreground colour to both its title text and its buttons.
 * The ColorStateList form gives the title only the list's default colour, while the buttons get
 * the whole state list.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;

import com.solletix.core.ui.TextToolbar;

public class TextToolbarThemable extends ViewThemable<TextToolbar> {
	public TextToolbarThemable(TextToolbar view) {
		super(view);
	}

	@Override
	public void setForegroundColor(int foregroundColor) {
		setTitleTextColor(foregroundColor);
		setIconColor(ColorStateList.valueOf(foregroundColor));
	}

	@Override
	public void setForegroundColor(ColorStateList foregroundColor) {
		// The title takes a single colour, so only the default colour of the list is used; the
		// full list still reaches the buttons.
		setTitleTextColor(foregroundColor.getDefaultColor());
		setIconColor(foregroundColor);
	}

	public void setIconColor(ColorStateList iconTint) {
		view.setButtonColor(iconTint);
	}

	public void setTitleTextColor(int foregroundColor) {
		view.setTitleTextColor(foregroundColor);
	}

	public void setBackgroundPattern() {
		view.setBackgroundPattern();
	}
}
