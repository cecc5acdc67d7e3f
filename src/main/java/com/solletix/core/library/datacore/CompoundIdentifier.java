/*
 * Identifier made of two child identifiers. Two instances are equal only when their runtime
 * classes match and both parts are equal, with null parts matching only null.
 */
package com.solletix.core.library.datacore;

public class CompoundIdentifier<T> implements Identifier<T> {

	protected final Identifier<?> first;
	protected final Identifier<?> second;

	public CompoundIdentifier(Identifier<?> first, Identifier<?> second) {
		this.first = first;
		this.second = second;
	}

	@Override public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		CompoundIdentifier<?> that = (CompoundIdentifier<?>)o;

		if(first != null ? !first.equals(that.first) : that.first != null) return false;
		return second != null ? second.equals(that.second) : that.second == null;
	}

	/**
	 * Hash is 31 * h(first) + h(second), with null counted as 0; parts hashing to 1 and 2 give 33.
	 */
	@Override public int hashCode() {
		int result = first != null ? first.hashCode() : 0;
		result = 31 * result + (second != null ? second.hashCode() : 0);
		return result;
	}
}
