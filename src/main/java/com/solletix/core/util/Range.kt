/*
 * An integer span from location with length elements, with an inclusive max and an exclusive end.
 * It iterates from location to max, tests membership, shifts, clamps, and formats itself as
 * "location,length" for query parameters. Equality and hashing use both fields.
 */
package com.solletix.core.util

import java.util.Locale

open class Range(val location: Int, val length: Int) : Iterable<Int>  {

    val max: Int get() = location + length - 1
    val end: Int get() = location + length

    operator fun contains(index: Int): Boolean {
        return location <= index && max >= index
    }

    fun queryParamValueString(): String {
        return String.format(Locale.US, "%d,%d", location, length)
    }

    fun offset(offset: Int): Range {
        return Range(location + offset, length)
    }

    /**
     * Range(-2,5) clamped at 10 gives Range(0,3), and Range(8,5) gives Range(8,2). Range(12,3)
     * gives Range(10,0).
     */
    fun clampPositive(end: Int): Range {
        val newLocation = Math.min(Math.max(location, 0), end)
        val newEnd = Math.min(location + length, end)
        return Range(newLocation, newEnd - newLocation)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val range = other as Range
        return location == range.location && length == range.length
    }

    override fun hashCode(): Int {
        return 31 * location + length
    }

    override fun toString(): String {
        return "Range{" +
                "location=" + location +
                ", length=" + length +
                '}'
    }

    override fun iterator(): Iterator<Int> = RangeIterator(this)


    inner class RangeIterator(private val range: Range): Iterator<Int> {
        private var index: Int = range.location

        // A length of zero or less makes max smaller than location, so the iteration is empty.
        override fun hasNext(): Boolean = index <= range.max
        override fun next(): Int = index++
    }
}
