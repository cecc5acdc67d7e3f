/*
 * Sets tab indicator and tab text colors. setTabTextColor also paints the selection indicator with
 * the selected text color, while setTabTextColorOnly changes only the text colors and leaves the
 * indicator as it is.
 */
package com.solletix.core.library.theming.themables;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutThemable extends ViewThemable<TabLayout> {

    public TabLayoutThemable(TabLayout view) {
        super(view);
    }

    public void setSelectedTabColor(int selectedTabColor) {
        view.setSelectedTabIndicatorColor(selectedTabColor);
    }

    public void setTabTextColor(int normalTabTextColor, int selectedTabTextColor) {
        view.setSelectedTabIndicatorColor(selectedTabTextColor);
        view.setTabTextColors(normalTabTextColor, selectedTabTextColor);
    }

    public void setTabTextColorOnly(int normalTabTextColor, int selectedTabTextColor) {
        view.setTabTextColors(normalTabTextColor, selectedTabTextColor);
    }
}
