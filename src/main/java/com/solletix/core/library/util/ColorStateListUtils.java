package com.solletix.core.library.util;

import android.content.res.ColorStateList;

import com.solletix.core.R;

/**
 * Builds two- and three-colour state lists. Android picks the first state set a view matches, so
 * the specific sets come first and the empty set, which matches anything, last.
 */
public class ColorStateListUtils {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] UNCHECKED_STATE_SET = {-android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = {};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};

    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    private static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    private static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    private static final int[] FILLED_STATE_SET = {R.attr.state_filled};

    /**
     * normal by default; highlighted while pressed, selected or checked.
     */
    public static ColorStateList createDefault(int normal, int highlighted) {
        return new ColorStateList(
                new int[][]{PRESSED_STATE_SET, SELECTED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[]{highlighted, highlighted, highlighted, normal});
    }

    /**
     * As the two-colour createDefault, with disabled winning over every other state.
     */
    public static ColorStateList createDefault(int normal, int highlighted, int disabled) {
        return new ColorStateList(
                new int[][]{DISABLED_STATE_SET, PRESSED_STATE_SET, SELECTED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[]{disabled, highlighted, highlighted, highlighted, normal});
    }

    public static ColorStateList createCheckedUnchecked(int checked, int unchecked) {
        return new ColorStateList(new int[][]{CHECKED_STATE_SET, EMPTY_STATE_SET}, new int[]{checked, unchecked});
    }

    public static ColorStateList createEnabledDisabled(int enabled, int disabled) {
        return new ColorStateList(new int[][]{ENABLED_STATE_SET, EMPTY_STATE_SET}, new int[]{enabled, disabled});
    }

    /**
     * enabled by default; filled while the view is in the app's state_filled.
     */
    public static ColorStateList createEnabledFilled(int enabled, int filled) {
        return new ColorStateList(new int[][]{FILLED_STATE_SET, EMPTY_STATE_SET}, new int[]{filled, enabled});
    }
}
