/*
 * Maps an item position to a span size and margin modifier pair, following a cycle that repeats
 * every nine positions.
 */
package com.solletix.core.library.util;

public class InspirationalLayoutPattern {

    public static LayoutModifierParams getLayoutModifierParams(int position) {
        // Position 10 takes case 1 and returns span 1 with modifier 2. A negative position leaves
        // a negative remainder in Java and falls to the default case: span 2, modifier 0.
        switch (position % 9) {
            case 0:
                return new LayoutModifierParams(1, 1);
            case 1:
                return new LayoutModifierParams(1, 2);
            case 2:
                return new LayoutModifierParams(2, 0);
            case 3:
                return new LayoutModifierParams(1, 1);
            case 4:
                return new LayoutModifierParams(1, 2);
            case 5:
                return new LayoutModifierParams(1, 1);
            case 6:
                return new LayoutModifierParams(1, 2);
            case 7:
                return new LayoutModifierParams(2, 0);
            case 8:
                return new LayoutModifierParams(2, 0);
            default:
                return new LayoutModifierParams(2, 0);
        }
    }

    public static class LayoutModifierParams {
        /**
         * Package-private fields set only by the constructor and read through the getters.
         */
        int spanSize;
        int marginModifier;

        LayoutModifierParams(int spanSize, int marginModifier) {
            this.spanSize = spanSize;
            this.marginModifier = marginModifier;
        }

        public int getSpanSize() {
            return spanSize;
        }

        public int getMarginModifier() {
            return marginModifier;
        }
    }
}
