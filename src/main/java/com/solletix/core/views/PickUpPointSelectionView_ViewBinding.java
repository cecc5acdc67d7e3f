/*
 * Binds the change button, divider and points container of a PickUpPointSelectionView by id, and
 * construction fails if any is missing or has another type. unbind sets those three fields back to
 * null, and the single-argument constructor uses the view itself as the search root.
 */
package com.solletix.core.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.IconButton;

public class PickUpPointSelectionView_ViewBinding implements Unbinder {
  private PickUpPointSelectionView target;

  @UiThread
  public PickUpPointSelectionView_ViewBinding(PickUpPointSelectionView target) {
    this(target, target);
  }

  @UiThread
  public PickUpPointSelectionView_ViewBinding(PickUpPointSelectionView target, View source) {
    this.target = target;

    target.changePickUpPoint = Utils.findRequiredViewAsType(source, R.id.change_button, "field 'changePickUpPoint'", IconButton.class);
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.pickup_selection_divider_view, "field 'dividerView'", DividerView.class);
    target.pickUpPointsContainer = Utils.findRequiredViewAsType(source, R.id.pickup_points_container, "field 'pickUpPointsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpPointSelectionView target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePickUpPoint = null;
    target.dividerView = null;
    target.pickUpPointsContainer = null;
  }
}
