/*
 * Looks up the popover's background frame and its condensed promotion item view by id when
 * constructed, assigns both to the fragment, and clears them in unbind. A missing or wrongly typed
 * view throws during construction, and a second unbind throws IllegalStateException.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.views.CartPromotionsDrawerItemView;

public final class CartPromotionPopoverFragment_ViewBinding implements Unbinder {
  private CartPromotionPopoverFragment target;

  public CartPromotionPopoverFragment_ViewBinding(CartPromotionPopoverFragment target,
      View source) {
    this.target = target;

    target.promotionPopoverBackground = Utils.findRequiredViewAsType(source, R.id.promotion_popover_background, "field 'promotionPopoverBackground'", FrameLayout.class);
    // This field is bound to the transitioning_promotion id, not to an id named after the field.
    target.condensedItemView = Utils.findRequiredViewAsType(source, R.id.transitioning_promotion, "field 'condensedItemView'", CartPromotionsDrawerItemView.class);
  }

  @Override
  public void unbind() {
    CartPromotionPopoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionPopoverBackground = null;
    target.condensedItemView = null;
  }
}
