/*
 * Binds fourteen views from a CartFragment's layout to its fields and later clears them. The
 * constructor looks up each view by resource id under the given source view and casts it to the
 * field's type. Utils.findRequiredViewAsType throws if an id is missing or the view has another
 * type, so a layout change that drops or retypes one of these views fails at bind time rather than
 * later. unbind nulls the same fields so the fragment stops holding the view tree, and it may run
 * only once per binding.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.solletix.core.R;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.CartItemRecyclerView;
import com.solletix.core.views.CartTotalsView;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private CartFragment target;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message if the lookup fails; lookups run
    // in this order, so a failure leaves the earlier fields already assigned.
    target.cartFragment = Utils.findRequiredViewAsType(source, R.id.cart_fragment, "field 'cartFragment'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.cart_message_container, "field 'messageContainer'", ViewGroup.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.cart_message, "field 'messageLayout'", LinearLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'messageTextView'", TextView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", RelativeLayout.class);
    target.emptyCartMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyCartMessage'", LinearLayout.class);
    target.nonEmptyContainer = Utils.findRequiredViewAsType(source, R.id.non_empty_container, "field 'nonEmptyContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cart_items, "field 'recyclerView'", CartItemRecyclerView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.cartTotalsView = Utils.findRequiredViewAsType(source, R.id.cart_totals, "field 'cartTotalsView'", CartTotalsView.class);
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.checkout_button, "field 'checkoutButton'", IconButton.class);
    target.checkoutContainer = Utils.findRequiredViewAsType(source, R.id.checkout_container, "field 'checkoutContainer'", ViewGroup.class);
    target.configurationSheetLayout = Utils.findRequiredViewAsType(source, R.id.cart_configuration_sheet_layout, "field 'configurationSheetLayout'", BottomSheetLayout.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws instead of doing nothing, so the owner must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the fragment even though the
    // fields are reset afterwards.
    this.target = null;

    // Every field set in the constructor is reset here; a field added to one list must be added to
    // the other.
    target.cartFragment = null;
    target.toolbar = null;
    target.messageContainer = null;
    target.messageLayout = null;
    target.messageTextView = null;
    target.emptyContainer = null;
    target.emptyCartMessage = null;
    target.nonEmptyContainer = null;
    target.recyclerView = null;
    target.mainContent = null;
    target.cartTotalsView = null;
    target.checkoutButton = null;
    target.checkoutContainer = null;
    target.configurationSheetLayout = null;
  }
}
