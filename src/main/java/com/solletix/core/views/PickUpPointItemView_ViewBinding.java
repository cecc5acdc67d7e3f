/*
 * Looks up eight child views of a PickUpPointItemView by id and assigns them to its
 * package-visible fields, and unbind clears them again. The one-argument constructor searches the
 * view's own hierarchy, and the two-argument one takes another root to search. Construction fails
 * if any id is absent or if the found view has another type, so the layout must contain all eight.
 */
package com.solletix.core.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.DividerView;
import com.solletix.core.ui.IconButton;

public class PickUpPointItemView_ViewBinding implements Unbinder {
  private PickUpPointItemView target;

  @UiThread
  public PickUpPointItemView_ViewBinding(PickUpPointItemView target) {
    this(target, target);
  }

  @UiThread
  public PickUpPointItemView_ViewBinding(PickUpPointItemView target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when a view is missing or has the
    // wrong type.
    target.openingHours = Utils.findRequiredViewAsType(source, R.id.pickup_point_opening, "field 'openingHours'", IconButton.class);
    target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.listViewContainer, "field 'listViewContainer'", FrameLayout.class);
    target.openingHoursListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'openingHoursListView'", OpeningTimesListView.class);
    target.storeNameTextView = Utils.findRequiredViewAsType(source, R.id.pickup_point_name, "field 'storeNameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.pickup_point_address, "field 'addressTextView'", TextView.class);
    target.additionView = Utils.findRequiredViewAsType(source, R.id.addition_view, "field 'additionView'", IconButton.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.pickup_details_container, "field 'detailsContainer'", LinearLayout.class);
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.pickup_divider_view, "field 'dividerView'", DividerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpPointItemView target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openingHours = null;
    target.listViewContainer = null;
    target.openingHoursListView = null;
    target.storeNameTextView = null;
    target.addressTextView = null;
    target.additionView = null;
    target.detailsContainer = null;
    target.dividerView = null;
  }
}
