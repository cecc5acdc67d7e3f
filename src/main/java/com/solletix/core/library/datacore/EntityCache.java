/*
 * A single-type entity store keyed by each entity's own identifier, with the same lookup and put
 * rules as DataCore but typed to T.
 */
package com.solletix.core.library.datacore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityCache<T extends Entity<T>> {
	private Map<Identifier<? super T>, T> cache;

	public EntityCache() {
		cache = new HashMap<>();
	}

	/** @see DataCore#getEntity(Identifier) */
	public T getEntity(Identifier<? super T> identifier) {
		return cache.get(identifier);
	}

	/** @see DataCore#getEntities(List, Object) */
	public List<T> getEntities(List<? extends Identifier<? super T>> identifiers, T defaultValue) {
		List<T> results = new ArrayList<>();

		// Each missing identifier adds defaultValue, so the result always has as many elements as
		// identifiers, in the same order.
		for(Identifier<? super T> identifier : identifiers) {
			Entity entity = cache.get(identifier);
			if(entity != null) {
				results.add((T)entity);
			} else {
				results.add(defaultValue);
			}

		}

		return results;
	}


	/** @see DataCore#putEntity(Entity) */
	public void putEntity(T entity) {
		cache.put(entity.getIdentifier(), entity);
	}

	/**
	 * True only when the identifier maps to a non-null entity.
	 */
	public boolean hasEntityForIdentifier(Identifier<? super T> identifier)
	{
		return cache.get(identifier) != null;
	}
}
