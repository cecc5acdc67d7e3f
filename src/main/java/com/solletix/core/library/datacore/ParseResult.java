/*
 * Holds the main object produced by a parse together with a set of extra objects produced
 * alongside it. Callers read the root directly, or collect every object or only those that are
 * Entity instances, and can look an entity up by its Identifier. Static helpers flatten a list of
 * results into one list of roots, objects, auxiliary objects or entities.
 */
package com.solletix.core.library.datacore;

import com.solletix.core.library.util.F;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParseResult<T> {

    protected T rootObject;
    /**
     * Held in a HashSet, so auxiliary objects that are equal collapse to one entry.
     */
    protected Set<Object> auxiliaryObjects;

    public ParseResult(T rootObject) {
        this.rootObject = rootObject;
        auxiliaryObjects = new HashSet<>();
    }

    public ParseResult(T rootObject, Object auxiliaryObject) {
        this(rootObject);
        addAuxiliaryObject(auxiliaryObject);
    }

    public ParseResult(T rootObject, Collection<Object> auxiliaryObjects) {
        this(rootObject);
        addAuxiliaryEntities(auxiliaryObjects);
    }

    public T getRootObject() {
        return rootObject;
    }

    protected void addAuxiliaryObject(Object t) {
        auxiliaryObjects.add(t);
    }

    protected void addAuxiliaryEntities(Collection<Object> entities) {
        for (Object t : entities)
            addAuxiliaryObject(t);
    }

    public Set<Object> allObjects() {
        // Returns a new set on each call, so callers can modify it without touching this result. A
        // null root is added as a null element.
        Set<Object> allEntities = new HashSet<>(auxiliaryObjects);
        allEntities.add(rootObject);
        return allEntities;
    }

    /**
     * Keeps only objects that are Entity instances, from both the auxiliary set and the root.
     */
    public Set<Entity<?>> allEntities() {
        Set<Entity<?>> allEntities = new HashSet<>();
        for (Object obj : auxiliaryObjects) {
            if (obj instanceof Entity)
                allEntities.add((Entity<?>) obj);
        }
        if (rootObject instanceof Entity) allEntities.add((Entity<?>) rootObject);
        return allEntities;
    }

    /**
     * Scans allEntities linearly for an identifier equal to id and casts the match unchecked to U.
     * It returns null when nothing matches.
     */
    public <U> U getEntity(Identifier<U> id) {
        for (Entity<?> entity : allEntities()) {
            if (entity.getIdentifier().equals(id))
                return (U)entity;
        }
        return null;
    }

    public static <T> List<T> allRootObjects(List<ParseResult<T>> results) {
        // The accumulator appends each result's root to the shared list and returns that same
        // list, keeping input order.
        return F.reduce(results, new ArrayList<>(), (list, result) -> {
            list.add(result.rootObject);
            return list;
        });
    }

    public static <T> List<Object> allObjects(List<ParseResult<T>> results) {
        return F.reduce(results, new ArrayList<>(), (list, result) -> {
            // Unlike the per-result sets, this combined list keeps duplicates across results.
            list.addAll(result.allObjects());
            return list;
        });
    }

    public static List<Object> allAuxiliaryObjects(List<ParseResult<?>> results) {
        return F.reduce(results, new ArrayList<>(), (list, result) -> {
            list.addAll(result.auxiliaryObjects);
            return list;
        });
    }

    public static <T> List<Entity<?>> allEntities(List<ParseResult<T>> results) {
        return F.reduce(results, new ArrayList<>(), (list, result) -> {
            list.addAll(result.allEntities());
            return list;
        });
    }
}
