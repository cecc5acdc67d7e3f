package com.solletix.core.library.datacore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory map from identifier to entity. It holds one entity per identifier, and a later put
 * replaces an earlier one. It is a plain HashMap with no synchronisation.
 */
@Singleton public class DataCore implements Iterable<Entity<?>>, DataCoreInterface {
	private Map<Identifier<?>, Entity<?>> entities;

	@Inject public DataCore() {
		entities = new HashMap<>();
	}

	/** Get a single entity of identifier {@code identifier}
	 *
	 * @return this should be the proper entity *and* re-fetching this should always result in the same
	 * object (value equality), except if it's not available and is {@code null}
	 */
	public <T> T getEntity(Identifier<T> identifier) {
		// This is an unchecked cast. A mismatched type only fails where the caller uses the
		// result.
		return (T)entities.get(identifier);
	}

	/**
	 * Get deeply-zipped collection of stored models for the provided identifier lists and default value list.
	 * If a value has no entity, the default value will be used.
	 *
	 * @param identifiers The identifiers representing the entities.
	 * @param defaultValue The default entity which will be used if an identifier isn't found.
	 * @param <T> The type of the entities
	 * @return ordered entity list (hopefully the same objects as when requesting them).
	 */
	public <T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers, T defaultValue) {
		// The result has exactly one element per identifier, in the same order. Missing entries
		// become defaultValue.
		List<T> results = new ArrayList<>();

		for(Identifier<? super T> identifier : identifiers) {
			T entity = (T)entities.get(identifier);
			if(entity != null) {
				results.add(entity);
			} else {
				results.add(defaultValue);
			}

		}

		return results;
	}

	/**
	 * Get an ordered list of entities for the provided list of identifiers.
	 *
	 * @param identifiers The identifiers representing the entities to return.
	 * @param <T> The type of entities returned by the list.
	 * @return List of entities (hopefully the same objects as when requesting them). Missing entities will not added.
	 */
	public <T> List<T> getEntities(List<? extends Identifier<? super T>> identifiers) {
		// Missing entities are skipped, so result positions need not line up with identifier
		// positions.
		List<T> results = new ArrayList<>();

		for(Identifier<? super T> identifier : identifiers) {
			T entity = (T)entities.get(identifier);
			if(entity != null) {
				results.add(entity);
			}
		}

		return results;
	}

	/** Store an entity in the DataCore.
	 * The entity "e" must be indistinguishable (according to the == equality operator) from the
	 * result of executing {@code e2 = getEntity(e.getIdentifier())}, but may be the same object or
	 * replace the enclosed value.
	 */
	public void putEntity(Entity<?> entity) {
		// Keyed by the entity's own identifier, so the identifier's equals and hashCode decide
		// what gets replaced.
		entities.put(entity.getIdentifier(), entity);
	}


	public boolean hasEntityForIdentifier(final Identifier<?> identifier)
	{
		final Object entity = getEntity(identifier);
		return entity != null;
	}


	/**
	 * Stores all entities in the collection in the core. This also streamlines the creation of a lot
	 * of new entities when fetching a new batch of entities (e.g. all categories for a hierarchy)
	 */
	public void putEntities(Collection<? extends Entity<?>> entities) {
		for(Entity entity : entities) {
			putEntity(entity);
		}
	}

	/**
	 *  The number of entities in the store.
	 */
	public int size() {
		return entities.size();
	}

	/** Adds all entities from the {@code other} DataCore into this DataCore,
	 * overwriting values of the same key if applicable */
	public void addAll(DataCore other) {
		// Copies references only. other keeps its entities, and the two stores share the entity
		// objects.
		entities.putAll(other.entities);
	}

	/**
	 * Provide an iterator for the dataCore objects.
	 *
	 * @return Iterator of the entities stored in the dataCore.
	 */
	public Iterator<Entity<?>> iterator() {
		// Iterates the live map, so putting or removing entities while iterating throws
		// ConcurrentModificationException.
		return entities.values().iterator();
	}

	public void remove(final Identifier<?> identifier)
	{
		entities.remove(identifier);
	}

	public void clear() {
		entities.clear();
	}
}
