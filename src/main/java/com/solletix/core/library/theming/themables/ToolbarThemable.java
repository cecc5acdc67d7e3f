/*
 * Themes a toolbar. Text settings go to a title themable taken from the toolbar and cached until
 * recycle. Foreground colours go to the title and to the tint of the navigation icon and each menu
 * item. Menu action views are themed by type: text items get the full state list and cart buttons
 * get its default colour. It can also grow the toolbar's content insets relative to their current
 * values.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solletix.core.ui.TextMenuItem;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.CartButton;

public class ToolbarThemable extends ViewThemable<Toolbar> {
	/**
	 * Cached result of the toolbar's getTitleThemable; null until first needed and after recycle.
	 */
	private TextViewThemable titleThemable;

	public ToolbarThemable(Toolbar toolbar) {
		super(toolbar);
	}

	@Override
	public void setForegroundColor(int foregroundColor) {
		setTitleTextColor(foregroundColor);
		setMenuTintList(ColorStateList.valueOf(foregroundColor));
	}

	@Override
	public void setForegroundColor(ColorStateList foregroundColor) {
		// The title uses only the default colour, while the menu receives the whole state list.
		setTitleTextColor(foregroundColor.getDefaultColor());
		setMenuTintList(foregroundColor);
	}

	@Override
	public void setTypeface(Typeface typeface, int style) {
		getTitleThemable().setTypeface(typeface, style);
	}

	@Override
	public void setAllCaps(boolean allCaps) {
		getTitleThemable().setAllCaps(allCaps);
	}

	@Override
	public void setAllLowerCase(boolean allLowerCase) {
		getTitleThemable().setAllLowerCase(allLowerCase);
	}

	@Override
	public void setStrikethrough(boolean toggleStrikethrough) {
		getTitleThemable().setStrikethrough(toggleStrikethrough);
	}

	@Override
	public void setTextSize(float textSize) {
		getTitleThemable().setTextSize(textSize);
	}

	@Override
	public void setMinLines(int minLines) {
		getTitleThemable().setMinLines(minLines);
	}

	@Override
	public void setMaxLines(int maxLines) {
		getTitleThemable().setMaxLines(maxLines);
	}

	@Override
	public void setLines(int lines) {
		getTitleThemable().setLines(lines);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		getTitleThemable().setLetterSpacing(letterSpacing);
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		getTitleThemable().setLineSpacing(add, mult);
	}

	public void setMenuTintList(int color) {
		setMenuTintList(ColorStateList.valueOf(color));
	}

	public void setMenuTintList(ColorStateList colorStateList) {
		Drawable navDrawable = view.getNavigationIcon();
		if (navDrawable != null) {
			// mutate keeps the tint from spreading to other users of the same drawable; the
			// navigation icon gets a single colour, not the state list.
			navDrawable.mutate().setTint(colorStateList.getDefaultColor());
		}
		Menu menu = view.getMenu();
		// Walks only the top-level items of the menu.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Drawable drawable = item.getIcon();
			if (drawable != null) {
				drawable.setTintList(colorStateList);
			}

			View actionView = item.getActionView();
			if (actionView != null) {
				// Action views of other types are left untouched. A cart button gets a new
				// short-lived themable each time and receives only the default colour.
				if (actionView instanceof TextMenuItem) {
					((TextMenuItem) actionView).setTextColor(colorStateList);
				} else if (actionView instanceof CartButton) {
					CartButtonThemable cartButtonThemable = new CartButtonThemable((CartButton) actionView);
					cartButtonThemable.setForegroundColor(colorStateList.getDefaultColor());
				}
			}
		}
	}

	public void setBackgroundPattern() {
		view.setBackgroundPattern();
	}

	public void adjustContentInsetsRelative(int startInset, int endInset) {
		// Insets are added to the current ones rather than replacing them, so calls add up; a
		// start inset of 16 adjusted by 8 becomes 24, and a second call makes it 32.
		view.setContentInsetsRelative(
                view.getContentInsetStart() + startInset,
                view.getContentInsetEnd() + endInset);
        view.setContentInsetStartWithNavigation(
                view.getContentInsetStartWithNavigation() + startInset);
        view.setContentInsetEndWithActions(
                view.getContentInsetEndWithActions() + endInset);
    }

    public void setTitleTextColor(int foregroundColor) {
		getTitleThemable().setForegroundColor(foregroundColor);
	}

	public void setTitleTextSize(float textSize) {
		getTitleThemable().setTextSize(textSize);
	}

	/**
	 * The title themable is fetched once from the toolbar and reused until recycle clears it.
	 */
	private TextViewThemable getTitleThemable() {
		if (titleThemable == null) {
			titleThemable = view.getTitleThemable();
		}
		return titleThemable;
	}

	@Override
	public void recycle() {
		titleThemable = null;
		super.recycle();
	}
}
