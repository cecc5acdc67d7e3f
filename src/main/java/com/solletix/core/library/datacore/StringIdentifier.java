package com.solletix.core.library.datacore;

/**
 * Identifies an entity of class {@code entityClass} by a string id. Equal when the entity class and
 * the string are equal.
 */
public class StringIdentifier<T> implements Identifier<T> {
	protected final Class<T> entityClass;
	protected final String stringValue;

	public StringIdentifier(Class<T> entityClass, String stringValue) {
		this.entityClass = entityClass;
		this.stringValue = stringValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	@Override public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof StringIdentifier)) return false;
		StringIdentifier<?> that = (StringIdentifier<?>)o;
		return entityClass.equals(that.entityClass) && (stringValue != null ? stringValue.equals(that.stringValue) : that.stringValue == null);
	}

	@Override public int hashCode() {
		return 31 * entityClass.hashCode() + (stringValue != null ? stringValue.hashCode() : 0);
	}

	@Override public String toString() {
		return entityClass.getSimpleName() + ".Identifier(" + stringValue + ")";
	}
}
