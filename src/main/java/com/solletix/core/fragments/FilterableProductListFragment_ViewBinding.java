/*
 * Binds a FilterableProductListFragment's resetButton to the view with id default_action_button,
 * cast to the app's Button, and clears it again in unbind.
 */
package com.solletix.core.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;

public class FilterableProductListFragment_ViewBinding implements Unbinder {
  private FilterableProductListFragment target;

  public FilterableProductListFragment_ViewBinding(FilterableProductListFragment target,
      View source) {
    this.target = target;

    target.resetButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'resetButton'", Button.class);
  }

  @Override
  public void unbind() {
    FilterableProductListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetButton = null;
  }
}
