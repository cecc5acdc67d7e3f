/*
 * Key pairing an entity class with an int, so one number under two classes makes two distinct
 * keys; equality, hashing and text all read both final fields, so the hash stays fixed.
 */
package com.solletix.core.library.datacore;

/**
 * Identifies an entity of class {@code entityClass} by an int id.
 */
public class IntIdentifier<T> implements Identifier<T> {
	protected final Class<T> entityClass;
	protected final int intValue;

	public IntIdentifier(Class<T> entityClass, int intValue) {
		this.entityClass = entityClass;
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	@Override public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof IntIdentifier)) return false;
		IntIdentifier<?> that = (IntIdentifier<?>)o;
		return entityClass.equals(that.entityClass) && intValue == that.intValue;
	}

	@Override public int hashCode() {
		// Class hash h and id 7 give 31*h+7; overflow simply wraps.
		return 31 * entityClass.hashCode() + intValue;
	}

	@Override public String toString() {
		return entityClass.getSimpleName() + ".Identifier(" + intValue + ")";
	}
}
