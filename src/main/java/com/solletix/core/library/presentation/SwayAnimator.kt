package com.solletix.core.library.presentation

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Works by creating one spring for every tile she wants to animate.
 *
 * The SwayAnimator also animates the neighbours in the event of a tiles tap.
 * Its neighbours will be animated less and less the further away they are from the tapped tile.
 *
 * The SwayAnimator will require listeners to draw the animation's current state. Those listeners can be added via the `addListener()`
 * function.
 *
 * @property springCount amount of springs that the SwayAnimator will animate.
 * @property currentTappedTile index of the tile that was most recently tapped by the user.
 */
class SwayAnimator(springCount: Int) {

  private var springs: MutableList<SpringAnimation> = ArrayList()
  private var listeners: MutableList<SwayAnimatorListener> = ArrayList()

  private var currentTappedTile = -1

  init {
    // One spring per tile.
    for (index in 0 until springCount) {
      val floatValueHolder = FloatValueHolder()
      val springAnimation = SpringAnimation(floatValueHolder)
      springAnimation.spring = SpringForce(0f).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
          .setStiffness(500f)

      springAnimation.addUpdateListener { _, value, _ ->
        val finalEndValue = springAnimation.spring.finalPosition - value
        // A tile at or right of the tapped one pulls its right neighbour toward 70% of its own
        // remaining distance. For example, value 0 and target 10 give the neighbour target 7. Each
        // step damps the effect further.
        if (currentTappedTile <= index && (springs.size - 2) >= index) {
          springs[index + 1].spring.finalPosition = (springAnimation.spring.finalPosition - value) * FINAL_POS_FACTOR + value
          springs[index + 1].start()
        }

        // The same pull mirrored to the left, for tiles at or left of the tapped one.
        if (1 <= index && currentTappedTile >= index) {
          springs[index - 1].spring.finalPosition = value + (springAnimation.spring.finalPosition - value) * FINAL_POS_FACTOR
          springs[index - 1].start()
        }

        listeners.forEach { listener -> listener.onUpdate(index, finalEndValue) }
      }

      springs.add(index, springAnimation)
      springAnimation.start()
    }
  }

  fun setSpringsEndValue(endValue: Double, tappedTile: Int) {
    // tappedTile must lie in 0 until springCount. It also decides the direction in which
    // neighbours are pulled.
    currentTappedTile = tappedTile
    springs[currentTappedTile].spring.finalPosition = endValue.toFloat()
    springs[currentTappedTile].start()
  }

  companion object {
    const val FINAL_POS_FACTOR = 0.7f
  }

  fun addListener(listener: SwayAnimatorListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: SwayAnimatorListener) {
    listeners.remove(listener)
  }

  fun removeAllListeners() {
    listeners.clear()
  }
}
