/*
 * Binds the pickup points fragment's six view fields to views found by id in the inflated layout,
 * and clears them again on unbind. ButterKnife.bind in onCreateView runs the constructor;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. Unbinding is allowed
 * only once per binding.
 */
package com.solletix.core.fragments.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Toolbar;

public class CheckoutPickupPointsFragment_ViewBinding implements Unbinder {
  private CheckoutPickupPointsFragment target;

  @UiThread
  public CheckoutPickupPointsFragment_ViewBinding(CheckoutPickupPointsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchEditText'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_search_button, "field 'clearButton'", IconButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", ProgressBar.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CheckoutPickupPointsFragment target = this.target;
    // target is cleared right after the check, so a second unbind call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout until the
    // next bind.
    target.toolbar = null;
    target.searchEditText = null;
    target.clearButton = null;
    target.recyclerView = null;
    target.progressIndicator = null;
    target.contentFrame = null;
  }
}
