/*
 * Finds sixteen views in the fragment's inflated layout by id and stores them in fields of a
 * SearchFragment, then clears those fields again. The constructor does every lookup at once, and
 * ButterKnife's required lookups throw when an id is missing or the view has the wrong class.
 * unbind must be called once, after the view is gone. It drops the stored target first, so a
 * second call fails instead of clearing twice.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.IconButton;
import com.solletix.core.views.CategoryNavigationTreeView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private SearchFragment target;

  /**
   * Every id must be found under source, so source must be the inflated root that contains the
   * whole search layout, recently viewed sections included.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_search_button, "field 'clearButton'", IconButton.class);
    target.barcodeScannerButton = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_button, "field 'barcodeScannerButton'", IconButton.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.resultsHeaderText = Utils.findRequiredViewAsType(source, R.id.results_header_text, "field 'resultsHeaderText'", TextView.class);
    target.resultsHeaderTextBar = Utils.findRequiredViewAsType(source, R.id.results_header_text_bar, "field 'resultsHeaderTextBar'", AppBarLayout.class);
    target.stateContainer = Utils.findRequiredViewAsType(source, R.id.state_container, "field 'stateContainer'", FrameLayout.class);
    target.secondaryEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text_secondary, "field 'secondaryEmptyText'", TextView.class);
    target.secondaryEmptyTextRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.empty_text_secondary_recently_viewed, "field 'secondaryEmptyTextRecentlyViewed'", TextView.class);
    // The reset button uses the shared id default_action_button. StoreLocatorMapPageView binds the
    // same id as its actionButton.
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'resetButton'", Button.class);
    target.resetButtonRecentyViewed = Utils.findRequiredViewAsType(source, R.id.default_action_button_recently_viewed, "field 'resetButtonRecentyViewed'", Button.class);
    target.categoryNavigationTreeView = Utils.findRequiredViewAsType(source, R.id.search_categories, "field 'categoryNavigationTreeView'", CategoryNavigationTreeView.class);
    // This lookup has no class check or cast, so transparentLayer is held as a plain View.
    target.transparentLayer = Utils.findRequiredView(source, R.id.transparent_layer, "field 'transparentLayer'");
    target.stateContainerNoResultsRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.state_search_no_results_recently_viewed, "field 'stateContainerNoResultsRecentlyViewed'", NestedScrollView.class);
    target.recentlyViewedEmptyStateContainer = Utils.findRequiredViewAsType(source, R.id.recently_viewed_empty_state_container, "field 'recentlyViewedEmptyStateContainer'", FrameLayout.class);
    target.recentlyViewedContainer = Utils.findRequiredViewAsType(source, R.id.recently_viewed_container, "field 'recentlyViewedContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local so the field can be nulled before the fragment's fields
    // are cleared.
    SearchFragment target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.clearButton = null;
    target.barcodeScannerButton = null;
    target.searchIcon = null;
    target.resultsHeaderText = null;
    target.resultsHeaderTextBar = null;
    target.stateContainer = null;
    target.secondaryEmptyText = null;
    target.secondaryEmptyTextRecentlyViewed = null;
    target.resetButton = null;
    target.resetButtonRecentyViewed = null;
    target.categoryNavigationTreeView = null;
    target.transparentLayer = null;
    target.stateContainerNoResultsRecentlyViewed = null;
    target.recentlyViewedEmptyStateContainer = null;
    target.recentlyViewedContainer = null;
  }
}
