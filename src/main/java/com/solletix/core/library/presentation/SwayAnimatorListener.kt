package com.solletix.core.library.presentation

/**
 * Receives the value of each row that a [SwayAnimator] moves.
 */
fun interface SwayAnimatorListener {
    fun onUpdate(index: Int, value: Float)
}
