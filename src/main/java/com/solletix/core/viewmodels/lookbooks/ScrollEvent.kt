/*
 * Carries one scroll gesture's horizontal and vertical distances together.
 */
package com.solletix.core.viewmodels.lookbooks

data class ScrollEvent(val distanceX: Float, val distanceY: Float)
