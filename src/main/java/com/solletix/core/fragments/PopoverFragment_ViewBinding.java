/*
 * Binds the popover view and background frame of a PopoverFragment by id and clears both fields on
 * unbind; a missing or mistyped view fails during construction.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.views.PopoverView;

public class PopoverFragment_ViewBinding implements Unbinder {
  private PopoverFragment target;

  public PopoverFragment_ViewBinding(PopoverFragment target, View source) {
    this.target = target;

    target.popoverView = Utils.findRequiredViewAsType(source, R.id.popover_view, "field 'popoverView'", PopoverView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PopoverFragment target = this.target;
    // Clearing target first lets each instance unbind once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popoverView = null;
    target.background = null;
  }
}
