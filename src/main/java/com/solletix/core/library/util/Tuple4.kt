/*
 * Holds four values and compares them by value, so two tuples with equal members are equal and
 * hash the same.
 */
package com.solletix.core.library.util

class Tuple4<T, U, V, W>(
    val first: T,
    val second: U,
    val third: V,
    val fourth: W
) {

    override fun hashCode(): Int {
        // Each member is folded in with the factor 31 and null counts as 0; for (1, 2, 3, 4) the
        // hash is ((1*31+2)*31+3)*31+4 = 31810.
        var hash = 0
        hash = hash * 31 + (first?.hashCode() ?: 0)
        hash = hash * 31 + (second?.hashCode() ?: 0)
        hash = hash * 31 + (third?.hashCode() ?: 0)
        hash = hash * 31 + (fourth?.hashCode() ?: 0)
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Tuple4<*, *, *, *>) {
            return false
        }

        if (first != other.first
            || second != other.second
            || third != other.third
            || fourth != other.fourth
        ) {
            return false
        }
        return true
    }

    companion object {

        fun <T, U, V, W> create(first: T, second: U, third: V, fourth: W): Tuple4<T, U, V, W> {
            return Tuple4(first, second, third, fourth)
        }
    }
}
