package com.solletix.core.library.datacore;

/**
 * Key of an entity of type {@code T}. Implementations define equals and hashCode, since the
 * DataCore looks entities up by them.
 */
public interface Identifier<T> {
}
