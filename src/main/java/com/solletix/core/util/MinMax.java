/*
 * Describes an inclusive integer span by its two endpoints, stored as a Range start and length.
 */
package com.solletix.core.util;

import java.util.Locale;

public class MinMax extends Range {
	public MinMax(int min, int max) {
		// Inclusive length: MinMax(3, 7) stores location 3 and length 5.
		super(min, max-min+1);
	}

	public int getMin() {
		return getLocation();
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "MinMax: %d -- %d", getMin(), getMax());
	}
}
