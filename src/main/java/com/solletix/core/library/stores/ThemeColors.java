/*
 * Declares nineteen colour slots that a store theme supplies. Numbered families, such as the three
 * tint colours, are independent slots, and the interface sets no relation or order between them.
 */
package com.solletix.core.library.stores;

/**
 * The color palette of a store theme (ARGB ints).
 */
public interface ThemeColors {
    int textColor1();

    int textColor2();

    int errorColor();

    int specialTextColor1();

    int specialTextColor2();

    int specialTextColor3();

    int tintColor1();

    int tintColor2();

    int tintColor3();

    int statusBarColor();

    int dividerColor();

    int rippleColor();

    int menuBarColor1();

    int menuBarColor2();

    int menuBarColor3();

    int titleBarColor();

    int popoverBackgroundColor();

    int productBackgroundColor();

    int inactiveColor();
}
