/*
 * Assigns the quantity label, the content container and the minus and plus buttons of a
 * CartQuantityDialogFragment by id from the given view, and throws if any is missing or has the
 * wrong type. unbind nulls all four fields and throws IllegalStateException on a second call. The
 * fragment binds in onCreateView through ButterKnife.bind and releases the binding in
 * onDestroyView.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.IconButton;

public class CartQuantityDialogFragment_ViewBinding implements Unbinder {
  private CartQuantityDialogFragment target;

  public CartQuantityDialogFragment_ViewBinding(CartQuantityDialogFragment target, View source) {
    this.target = target;

    target.quantityLabel = Utils.findRequiredViewAsType(source, R.id.quantity_label, "field 'quantityLabel'", TextView.class);
    // mainContent must be present because the fragment's one-shot layout listener focuses it and
    // setDialogPosition measures its screen position.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.quantity_fragment_main_content, "field 'mainContent'", LinearLayout.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minus_button, "field 'minusButton'", IconButton.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plus_button, "field 'plusButton'", IconButton.class);
  }

  @Override
  public void unbind() {
    CartQuantityDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantityLabel = null;
    target.mainContent = null;
    target.minusButton = null;
    target.plusButton = null;
  }
}
