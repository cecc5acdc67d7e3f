/*
 * Runs a fragment transition that cross-fades the departing view out and the arriving view in,
 * then reveals chosen child views of the arriving fragment one after another with overlapping
 * fades. When presenting, animateTransition attaches the target fragment before perform builds the
 * animators, so its views can be looked up by key. A CheckoutOverviewFragment also gets a bottom
 * card that slides up from below. Both views use hardware layers while animating, and the end
 * listener restores their layer types, reports completion to the TransitionContext and removes the
 * fragment no longer shown.
 */
package com.solletix.core.library.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.solletix.core.fragments.ComponentFragment
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.checkout.CheckoutOverviewFragment
import com.solletix.core.library.util.F

import rx.functions.Action1

/**
 * A presenting transition that animates the
 * associated `toView`
 * by fading in nested elements one by one over a certain duration.
 */
class ElementWiseAppearTransition(private val present: Boolean) : AnimatedTransition() {

  /**
   * Total length in milliseconds; the fade-out and the container fade-in each take a quarter of it
   * (500 ms).
   */
  override fun getTransitionDuration(context: TransitionContext): Long = 2000L

  override fun animateTransition(context: TransitionContext): Animator? {
    val container = context.container

    if (present) {
      //needs to be added synchronously
      val f = context.toFragment
      if (f != null) {
        context.fragmentManager.beginTransaction().add(container.id, f).commit()
      }
      // Runs the add at once, so the fragment's views exist when perform reads toView and looks up
      // element keys.
      context.fragmentManager.executePendingTransactions()
    }

    return perform(context)
  }

  private fun perform(context: TransitionContext): Animator? {
    val from = context.fromView
    val to = context.toView

    // Without animation or a target view, the transition completes at once. No layer types change
    // and a dismissal removes the fragment it hid.
    if (!context.isAnimated || to == null) {
      if (!present) context.fromFragment?.let { context.fragmentManager.beginTransaction().remove(it).commit() }
      context.completeTransition(true)
      return null
    }

    val duration = getTransitionDuration(context)

    // 2000 / 4 = 500 ms; the same value is used as the cross-fade length of the arriving
    // container.
    val fadeOutDuration = duration / 4

    val fadeOut = DefaultAnimators.fadeOut(from).apply {
      interpolator = AccelerateInterpolator()
      setDuration(fadeOutDuration)
    }

    // The presented fragment must be a ComponentFragment; any other type, or null, makes this cast
    // throw.
    val componentFragment = context.toFragment as ComponentFragment<*, *>
    val fadeIn = elementWiseFadeIn(componentFragment, to, duration, fadeOutDuration)
    val animationSet = AnimatorSet()
    val fromLayerType: Int

    if (from != null) {
      from.alpha = 1f
      animationSet.playTogether(fadeIn, fadeOut)
      fromLayerType = from.layerType
      // The old layer type is kept so cleanUp can restore it after the animation.
      from.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    } else {
      animationSet.play(fadeIn)
      fromLayerType = View.LAYER_TYPE_NONE
    }

    // Hidden before the set starts, so the arriving view does not show at full opacity before its
    // fade-in begins.
    to.alpha = 0f
    val toLayerType = to.layerType
    to.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    animationSet.addListener(object : AnimatorListenerAdapter() {
      internal var canceled = false
      // Android also calls this after onAnimationCancel, so a canceled run reports failure here
      // through the canceled flag.
      override fun onAnimationEnd(animation: Animator) {
        cleanUp()
        context.completeTransition(!canceled)
      }

      override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
      }

      override fun onAnimationCancel(animation: Animator) {
        canceled = true
      }

      private fun cleanUp() {
        to.setLayerType(toLayerType, null)
        F.ifSome(from, Action1<View> { view -> view.setLayerType(fromLayerType, null) })
        F.ifSome(to, Action1<View> { view -> view.setLayerType(toLayerType, null) })
        // A canceled presentation removes the fragment that animateTransition added, and a
        // finished dismissal removes the fragment it hid.
        if (canceled && present) {
          val toFragment = context.toFragment
          if (toFragment != null) {
            context.fragmentManager.beginTransaction().remove(toFragment).commit()
          }
        } else if (!canceled && !present) {
          val fromFragment = context.fromFragment
          if (fromFragment != null) {
            context.fragmentManager.beginTransaction().remove(fromFragment).commit()
          }
        }
      }
    })

    animationSet.start()
    return animationSet
  }

  /**
   * Fades the component in neat after another after a short delay so that all elements sequently are
   * visible one after another.
   */
  private fun elementWiseFadeIn(toFragment: ComponentFragment<*, *>,
                                toView: View,
                                duration: Long,
                                crossFadeDuration: Long): Animator {

    val animationSet = AnimatorSet()
    val fadeIn = DefaultAnimators.fadeIn(toView).apply {
      setInterpolator(DecelerateInterpolator())
      setDuration(crossFadeDuration)
    }

    val elements = elementIdsForAppearTransition(toFragment)
        .mapNotNull { toFragment.viewForKey(it) }
    // With no matching elements, only the container fade is returned, and no alongside animation
    // runs.
    if (elements.isEmpty()) return fadeIn


    // Divides by the elements actually found, not by the keys listed. With all 8 checkout keys
    // found: (2000 - 500) / 8 = 187 ms per element.
    val elementFadeDuration = (duration - crossFadeDuration) / elements.size
    // cross fading the element wise fade in
    var startDelay = crossFadeDuration
    val elementAnimators = elements.mapTo(ArrayList<Animator>(elements.size)) { elementView ->
      DefaultAnimators.fade(elementView, 0f, elementView.alpha).apply {
        setDuration(elementFadeDuration)
        setStartDelay(startDelay)
        elementView.alpha = 0f
        // Each next element starts half a fade later, so neighbouring fades overlap. With 187 ms:
        // step 94 ms, starts at 500, 594 … 1158 ms, and the last ends at 1345 ms.
        startDelay += elementFadeDuration - elementFadeDuration / 2
      }
    }

    val alongsideAppearAnimation = animateAlongsideElementwiseAppearTransition(toFragment, duration)
    if (alongsideAppearAnimation == null) {
      animationSet.playTogether(fadeIn, *elementAnimators.toTypedArray())
    } else {
      animationSet.playTogether(fadeIn, *elementAnimators.toTypedArray(), alongsideAppearAnimation)
    }

    return animationSet
  }

  /**
   * Returns a list of elements fading in sequentially after the parenting component has
   * faded in.
   */
  private fun elementIdsForAppearTransition(from: FragmentInterface): List<String> =
      if (from is CheckoutOverviewFragment)
        /**
         * List order sets the order in which elements appear. Keys with no view are dropped by
         * mapNotNull in elementWiseFadeIn.
         */
        listOf(
        "CheckoutOverviewComponent::alreadyHaveAnAccountStackComponentId",
        "CheckoutOverviewComponent::topAddressSummaryCardComponentId",
        "CheckoutOverviewComponent::shippingAddressSummaryCardComponentId",
        "CheckoutOverviewComponent::shippingMethodSummaryCardComponentId",
        "CheckoutOverviewComponent::paymentMethodSummaryCardComponentId",
        "CheckoutOverviewComponent::orderListComponentId",
        "CheckoutOverviewComponent::totalsSummaryComponentId",
        "CheckoutOverviewComponent::couponsComponentId")
      else emptyList()


  /**
   * An optional transition that is started alongside the element-wise fade in.
   *
   * @param toFragment The component to appear
   * @return The animation to be performed together with the element wise appear or `null`.
   */
  private fun animateAlongsideElementwiseAppearTransition(toFragment: FragmentInterface,
                                                        duration: Long): ObjectAnimator? {
    if (toFragment is CheckoutOverviewFragment) {
      val bottomCard = toFragment.viewForKey(
          "CheckoutOverviewBottomCardComponentId")
      if (bottomCard != null) {
        // Measuring with an unspecified spec gives the card's wanted height even before layout, so
        // the slide distance is known now.
        bottomCard.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC)
        val measuredHeight = bottomCard.measuredHeight.toFloat()
        val slideUp = ObjectAnimator.ofFloat(bottomCard, "translationY",
            measuredHeight, bottomCard.translationY)
        // The card starts one full height below its current position and slides back to the
        // translationY it had before.
        bottomCard.translationY = measuredHeight
        // With 2000 ms, the slide starts after 500 ms and runs for 800 ms, ending at 1300 ms.
        val delay = duration / 4
        slideUp.setStartDelay(delay)
        slideUp.setDuration((duration * 0.4).toLong())
        slideUp.setInterpolator(DecelerateInterpolator())

        return slideUp
      }

    }
    return null
  }

  companion object {

    /**
     * Size 0 with the UNSPECIFIED mode imposes no limit, so a measured view reports its own wanted
     * size.
     */
    val UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
  }
}
