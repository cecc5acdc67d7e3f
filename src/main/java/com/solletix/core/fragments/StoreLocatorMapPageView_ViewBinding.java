/*
 * Binds five views of a StoreLocatorMapPageView: the map container, the empty state container and
 * its two texts, and the action button. unbind clears them.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;

public final class StoreLocatorMapPageView_ViewBinding implements Unbinder {
  private StoreLocatorMapPageView target;

  /**
   * Uses the view itself as the search root, so every id must lie within this view's own
   * hierarchy.
   */
  public StoreLocatorMapPageView_ViewBinding(StoreLocatorMapPageView target) {
    this(target, target);
  }

  public StoreLocatorMapPageView_ViewBinding(StoreLocatorMapPageView target, View source) {
    this.target = target;

    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", FrameLayout.class);
    target.emptyTextPrimary = Utils.findRequiredViewAsType(source, R.id.empty_text_primary, "field 'emptyTextPrimary'", TextView.class);
    target.emptyTextSecondary = Utils.findRequiredViewAsType(source, R.id.empty_text_secondary, "field 'emptyTextSecondary'", TextView.class);
    // The action button is found under the shared id default_action_button, which SearchFragment
    // binds as its reset button.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'actionButton'", Button.class);
  }

  @Override
  public void unbind() {
    StoreLocatorMapPageView target = this.target;
    // Guards against a second unbind. The target is nulled before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapContainer = null;
    target.emptyStateContainer = null;
    target.emptyTextPrimary = null;
    target.emptyTextSecondary = null;
    target.actionButton = null;
  }
}
