/*
 * Ties a CartPromotionPopoverFragment transition to the promotion drawer in its parent. While the
 * popover expands, the drawer entry is hidden. When it collapses, the entry is shown again and the
 * popover is removed.
 */
package com.solletix.core.fragments

import android.transition.Transition
import android.view.View

import androidx.fragment.app.FragmentManager

class MyTransitionListener(val fragmentManager: FragmentManager?, val fragment: CartPromotionPopoverFragment, val expanding: Boolean) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        if (expanding) {
            fragment.popoverFragmentParent.promotionVisibility(fragment.promotionDrawerIndex, View.INVISIBLE)
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        if (!expanding) {
            fragment.popoverFragmentParent.promotionVisibility(fragment.promotionDrawerIndex, View.VISIBLE)
            // Removal waits until the collapse transition ends, so the animation can finish first.
            fragment.popoverFragmentParent.removePopoverFragment(fragment)
        }

    }

    override fun onTransitionPause(transition: Transition) {

    }

    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {

    }

}
