package com.solletix.core.library.reactive.helpers.collection;

/**
 * A change to an observed list or map.
 */
public interface CollectionChangeEvent {
}
