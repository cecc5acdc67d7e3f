/*
 * Scroll position events for the look detail screen, compared with a small tolerance so float
 * positions that differ only slightly count as the same event.
 */
package com.solletix.core.viewmodels.lookbooks

import kotlin.math.abs

sealed class LookEvent {
	val equalityTolerance = 0.0001f

	data class ChangeLook(val indexFraction: Float) : LookEvent() {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true

			if (javaClass != other?.javaClass) return false

			other as ChangeLook

			if (abs(indexFraction - other.indexFraction) > equalityTolerance) return false

			return true
		}

		/**
		 * Every ChangeLook gets the same hash, because hashing the float could split events that
		 * equals treats as equal.
		 */
		override fun hashCode(): Int {
			return javaClass.hashCode()
		}
	}

	data class ChangeHotspot(val forLookIndex: Int, val hotspotIndexFraction: Float) : LookEvent() {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (javaClass != other?.javaClass) return false

			other as ChangeHotspot

			if (forLookIndex != other.forLookIndex) return false
			if (abs(hotspotIndexFraction - other.hotspotIndexFraction) > equalityTolerance) return false

			return true
		}

		override fun hashCode(): Int {
			// Only the look index is hashed, since the fraction is compared with a tolerance.
			return forLookIndex
		}
	}
}
