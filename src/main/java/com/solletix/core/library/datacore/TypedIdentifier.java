package com.solletix.core.library.datacore;

/**
 * Identifies an entity of class {@code entityClass} by another identifier (e.g. the page it belongs
 * to), so that entities of different types keyed by the same identifier stay apart.
 */
public class TypedIdentifier<T> implements Identifier<T> {
	protected final Class<T> entityClass;
	protected final Identifier<?> identifier;

	public TypedIdentifier(Class<T> entityClass, Identifier<?> identifier) {
		this.entityClass = entityClass;
		this.identifier = identifier;
	}

	@Override public boolean equals(Object o) {
		if(this == o) return true;
		if(!(o instanceof TypedIdentifier)) return false;
		TypedIdentifier<?> that = (TypedIdentifier<?>)o;
		return entityClass.equals(that.entityClass) && (identifier != null ? identifier.equals(that.identifier) : that.identifier == null);
	}

	@Override public int hashCode() {
		return 31 * entityClass.hashCode() + (identifier != null ? identifier.hashCode() : 0);
	}

	@Override public String toString() {
		return entityClass.getSimpleName() + ".Identifier(" + identifier + ")";
	}
}
