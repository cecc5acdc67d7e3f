package com.solletix.core.fragments;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solletix.core.models.cart.Promotion;

/**
 * The parent of a CartPromotionPopoverFragment: it owns the promotions drawer the popover grows
 * out of.
 */
public interface CartPromotionPopoverFragmentHost {

    Promotion promotion(String promotionId);

    /**
     * Image of the drawer item at {@code index}.
     */
    Drawable getPromotionImageDrawable(int index);

    /**
     * Shows or hides the drawer item at {@code index} (View.VISIBLE, View.INVISIBLE, ...).
     */
    void promotionVisibility(int index, int visibility);

    void removePopoverFragment(Fragment fragment);
}
