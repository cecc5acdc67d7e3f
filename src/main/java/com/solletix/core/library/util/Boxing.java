/*
 * Unboxes nullable wrappers, using the given default for null: i(null, 5) returns 5 and i(3, 5)
 * returns 3.
 */
package com.solletix.core.library.util;

public class Boxing {

    public static boolean b(Boolean value, boolean defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static int i(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static double d(Double value, double defaultValue) {
        return value != null ? value : defaultValue;
    }
}
