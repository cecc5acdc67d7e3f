package com.solletix.core.library.datacore;

/**
 * An object the DataCore can store: it is kept under the identifier it returns.
 */
public interface Entity<T> {
	Identifier<? super T> getIdentifier();
}
