/*
 * Immutable triple with value equality: two tuples are equal when they have the same runtime class
 * and each pair of components is equal or both are null.
 */
package com.solletix.core.library.util;

public class Tuple3<T, U, V> {
    public final T first;
    public final U second;
    public final V third;

    public Tuple3(T first, U second, V third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Tuple3, even
        // when all components match.
        if (o == null || getClass() != o.getClass()) return false;

        Tuple3 tuple3 = (Tuple3) o;

        if (first != null ? !first.equals(tuple3.first) : tuple3.first != null) return false;
        if (second != null ? !second.equals(tuple3.second) : tuple3.second != null) return false;
        if (third != null ? !third.equals(tuple3.third) : tuple3.third != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the component hashes with multiplier 31, counting null as 0; for (1, 2, 3) the
        // running value goes 1, 33, 1026.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    public static <T, U, V> Tuple3<T, U, V> create(T x, U y, V z) {
        return new Tuple3<>(x, y, z);
    }
}
