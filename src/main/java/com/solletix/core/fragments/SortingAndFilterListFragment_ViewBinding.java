/*
 * Binds applyButton and filterContainer from the fragment's layout and clears them again in
 * unbind.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.LoaderButton;

public class SortingAndFilterListFragment_ViewBinding implements Unbinder {
  private SortingAndFilterListFragment target;

  public SortingAndFilterListFragment_ViewBinding(SortingAndFilterListFragment target,
      View source) {
    this.target = target;

    target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_filters_button, "field 'applyButton'", LoaderButton.class);
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_list_container, "field 'filterContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortingAndFilterListFragment target = this.target;
    // A second unbind throws, because the stored target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyButton = null;
    target.filterContainer = null;
  }
}
