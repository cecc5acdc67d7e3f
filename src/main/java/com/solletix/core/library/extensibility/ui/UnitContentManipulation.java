package com.solletix.core.library.extensibility.ui;

import android.view.View;

/**
 * Puts views into the named units of a stack view.
 */
public interface UnitContentManipulation extends UnitBasedManipulation {
	void addViewToUnit(View content, String unitName);

	void addViewToUnit(View content, String unitName, int hint);

	void addViewAsFirstViewToUnit(View content, String unitName);
}
