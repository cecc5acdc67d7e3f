package com.solletix.core.library.reactive.helpers.collection;

/**
 * A change that can't be pinned to a range: everything may have changed. All instances are equal.
 */
public class SomethingChangedEvent implements CollectionChangeEvent {
    public static final SomethingChangedEvent INSTANCE = new SomethingChangedEvent();

    @Override
    public boolean equals(Object o) {
        return o instanceof SomethingChangedEvent;
    }

    @Override
    public int hashCode() {
        return SomethingChangedEvent.class.hashCode();
    }

    @Override
    public String toString() {
        return "SomethingChangedEvent";
    }
}
