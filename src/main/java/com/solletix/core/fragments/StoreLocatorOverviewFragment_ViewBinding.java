/*
 * Butter Knife binding that finds ten views of a StoreLocatorOverviewFragment inside a given root
 * view and writes them into its fields, then clears them again in unbind. The constructor does
 * every lookup at once. Each findRequiredViewAsType fails with an exception if the id is absent
 * from the root view or the view has another type, so a missing view stops the binding instead of
 * leaving a null field. unbind works exactly once.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solletix.core.R;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.ViewPager;
import com.solletix.core.views.StoreLocatorSwitchNavigationView;

public final class StoreLocatorOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; a null value marks the binding as already cleared.
   */
  private StoreLocatorOverviewFragment target;

  public StoreLocatorOverviewFragment_ViewBinding(StoreLocatorOverviewFragment target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when the lookup fails.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditText'", EditText.class);
    target.transparentLayer = Utils.findRequiredViewAsType(source, R.id.transparent_layer, "field 'transparentLayer'", FrameLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.search_state_loading, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingFailedLayout = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'loadingFailedLayout'", LinearLayout.class);
    target.clearSearchButton = Utils.findRequiredViewAsType(source, R.id.clear_search_button, "field 'clearSearchButton'", IconButton.class);
    target.searchProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress_bar, "field 'searchProgressBar'", ProgressBar.class);
    target.locationButton = Utils.findRequiredViewAsType(source, R.id.location_button, "field 'locationButton'", IconButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.stores_shimmer_loading, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    // The id and the field name differ here, so renaming the layout id means changing this line
    // rather than the field.
    target.storeLocatorSwitchNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'storeLocatorSwitchNavigationView'", StoreLocatorSwitchNavigationView.class);
  }

  @Override
  public void unbind() {
    StoreLocatorOverviewFragment target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the cleared state holds even though the field writes follow.
    this.target = null;

    // Nulling every view field drops the fragment's references to views of the bound layout.
    target.searchEditText = null;
    target.transparentLayer = null;
    target.loadingLayout = null;
    target.loadingFailedLayout = null;
    target.clearSearchButton = null;
    target.searchProgressBar = null;
    target.locationButton = null;
    target.viewPager = null;
    target.shimmerLayout = null;
    target.storeLocatorSwitchNavigationView = null;
  }
}
