/*
 * Passes the arguments, wrapped by Arrays.asList, to F.mapNull with an identity function and null.
 */
package com.solletix.core.library.util;

import java.util.Arrays;
import java.util.List;

public class C {

    @SafeVarargs
    public static <T> List<T> nonNullList(T... values) {
        return F.mapNull(Arrays.asList(values), t -> t, null);
    }

}
