/*
 * Connects VoucherCartItemView's five child fields (info block, delete button, icon and two text
 * views) to views found by id in a source view, and sets them back to null on unbind. The
 * one-argument constructor searches the target itself. bindViewModel in the view depends on all
 * five being set.
 */
package com.solletix.core.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.IconButton;

public class VoucherCartItemView_ViewBinding implements Unbinder {
  private VoucherCartItemView target;

  public VoucherCartItemView_ViewBinding(VoucherCartItemView target) {
    this(target, target);
  }

  public VoucherCartItemView_ViewBinding(VoucherCartItemView target, View source) {
    this.target = target;

    // Each lookup requires both the id and the expected type. IconButton and ImageView are checked
    // as well, so a layout using a different widget type fails here.
    target.voucherInfo = Utils.findRequiredViewAsType(source, R.id.promotion_info, "field 'voucherInfo'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.cart_item_trash, "field 'deleteButton'", IconButton.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.loyalty_icon, "field 'icon'", ImageView.class);
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'primaryText'", TextView.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'secondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherCartItemView target = this.target;
    // unbind runs once; the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the child views be released with the row. Any bindViewModel call
    // after this would hit null fields.
    target.voucherInfo = null;
    target.deleteButton = null;
    target.icon = null;
    target.primaryText = null;
    target.secondaryText = null;
  }
}
