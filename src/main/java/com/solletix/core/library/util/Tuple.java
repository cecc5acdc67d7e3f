/*
 * Holds two values in public final fields, either of which may be null. The pair is compared,
 * hashed and printed by its values.
 */
package com.solletix.core.library.util;

/**
 * Immutable pair with value equality over both fields. component1/component2 let Kotlin destructure it.
 */
public class Tuple<T, U> {
    public final T first;
    public final U second;

    public Tuple(T first, U second) {
        this.first = first;
        this.second = second;
    }

    public T component1() {
        return first;
    }

    public U component2() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The runtime classes must be identical, so an instance of a subclass never equals a plain
        // Tuple.
        if (o == null || getClass() != o.getClass()) return false;

        Tuple tuple = (Tuple) o;

        if (first != null ? !first.equals(tuple.first) : tuple.first != null) return false;
        return second != null ? second.equals(tuple.second) : tuple.second == null;
    }

    @Override
    public int hashCode() {
        // Null counts as 0, so (null, null) hashes to 0. The first field is weighted by 31, so (1,
        // 2) gives 33 and (2, 1) gives 63.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tuple(" + first + ", " + second + ")";
    }

    /**
     * Lets Java callers have both type arguments inferred from the values.
     */
    public static <T, U> Tuple<T, U> create(T x, U y) {
        return new Tuple<>(x, y);
    }
}
