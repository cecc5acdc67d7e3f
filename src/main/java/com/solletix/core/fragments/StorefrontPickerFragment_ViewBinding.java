/*
 * Butter Knife binding that finds five views of a StorefrontPickerFragment by id in a root view
 * and assigns them to its fields. Any absent or wrongly typed view makes construction throw.
 * unbind nulls the same five fields and may run only once.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.NestedCoordinatorLayout;
import com.solletix.core.ui.Toolbar;

public final class StorefrontPickerFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind so that a repeated call can detect the cleared state.
   */
  private StorefrontPickerFragment target;

  public StorefrontPickerFragment_ViewBinding(StorefrontPickerFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.storefront_select_button, "field 'button'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.storefront_picker_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedCoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    StorefrontPickerFragment target = this.target;
    // Calling unbind twice fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.button = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.rootView = null;
  }
}
