package com.solletix.core.library.datacore;

import java.util.Collection;
import java.util.List;

/**
 * The store operations shared by {@link DataCore} and the reactive core that wraps it.
 */
public interface DataCoreInterface {
	<T> T getEntity(Identifier<T> identifier);

	<T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers, T defaultValue);

	<T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers);

	void putEntity(Entity<?> entity);

	boolean hasEntityForIdentifier(Identifier<?> identifier);

	void putEntities(Collection<? extends Entity<?>> entities);

	int size();

	void addAll(DataCore other);
}
