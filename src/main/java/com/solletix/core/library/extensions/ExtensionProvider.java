/*
 * Declares how extensions are looked up for an extension point, with static helpers that merge two
 * result lists and accept null on either side.
 */
package com.solletix.core.library.extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface ExtensionProvider {
    List<? extends Extension<?>> getExtensions(ExtensionPoint extensionPoint);

    class Utils {
        /**
         * Returns null only when both inputs are null. When just one is null, the other list
         * itself is returned; otherwise a new list holds list1's elements before list2's.
         */
        public static List<? extends Extension<?>> join(List<? extends Extension<?>> list1,
                                                        List<? extends Extension<?>> list2) {
            if (list1 == null && list2 == null) {
                return null;
            }
            if (list1 == null) {
                return list2;
            }
            if (list2 == null) {
                return list1;
            }
            List<Extension<?>> joined = new ArrayList<>();
            joined.addAll(list1);
            joined.addAll(list2);
            return joined;
        }

        public static List<? extends Extension<?>> join(List<? extends Extension<?>> list1,
                                                        Extension<?> extension) {
            // The single extension is wrapped in a one-element list and appended after list1's
            // elements.
            return join(list1, Collections.singletonList(extension));
        }
    }
}
