package com.solletix.core.library.extensibility.ui;

import android.widget.LinearLayout;

/**
 * Manages named units (sub-stacks) of a stack view: adding, ordering, hiding and spacing them.
 */
public interface UnitBasedManipulation {
	void addUnit(String unitName);

	void addUnit(String unitName, int sortHint);

	void addUnitAsFirstUnit(String unitName);

	void removeUnit(String unitName);

	void setUnitVisibility(String unitName, int visibility);

	void setUnitMarginDp(String unitName, int marginLeft, int marginRight);

	void setLayoutParams(LinearLayout.LayoutParams params);

	int getSortHintForUnit(String unitName);

	/** The manager of the named unit's content, or null when there is no such unit. */
	UnitContentManipulation getContentManager(String unitName);
}
