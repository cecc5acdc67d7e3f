/*
 * Looks up the fragment's two required views by id and assigns them to its fields, then clears
 * those fields when unbind is called.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;

import im.ene.toro.widget.SinglePlayerContainer;

public class HomeWallFragment_ViewBinding implements Unbinder {
  private HomeWallFragment target;

  public HomeWallFragment_ViewBinding(HomeWallFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homewall_tiles, "field 'recyclerView'", SinglePlayerContainer.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeWallFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyContainer = null;
  }
}
