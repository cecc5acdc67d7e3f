/*
 * Connects ProductListView's RecyclerView field to the child with id product_recycler_view and
 * clears that field again on unbind. The one-argument constructor searches the target view itself.
 */
package com.solletix.core.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;

public final class ProductListView_ViewBinding implements Unbinder {
  private ProductListView target;

  public ProductListView_ViewBinding(ProductListView target) {
    this(target, target);
  }

  public ProductListView_ViewBinding(ProductListView target, View source) {
    this.target = target;

    // Fails at bind time if the source has no view with this id, so the layout must contain it.
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'productRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductListView target = this.target;
    // unbind works only once, because it nulls target; a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecyclerView = null;
  }
}
