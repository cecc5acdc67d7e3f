/*
 * Binds five views of a CatalogBrowseFragment's layout by id: the product list container, the
 * toolbar, the main catalog view, the filter button and the toolbar logo. Each lookup throws if
 * the id is missing or the view has another type. unbind nulls all five fields and throws
 * IllegalStateException if it runs twice.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.FilterButton;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.CatalogBrowseView;

public final class CatalogBrowseFragment_ViewBinding implements Unbinder {
  private CatalogBrowseFragment target;

  public CatalogBrowseFragment_ViewBinding(CatalogBrowseFragment target, View source) {
    this.target = target;

    // Field names differ from the ids here: fragmentContainer comes from product_list_container,
    // mainView from main_content and logoImage from toolbar_logo.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.product_list_container, "field 'fragmentContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainView'", CatalogBrowseView.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", FilterButton.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'logoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CatalogBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the same five fields in the order they were bound; a view added to the constructor
    // must also be cleared here.
    target.fragmentContainer = null;
    target.toolbar = null;
    target.mainView = null;
    target.filterButton = null;
    target.logoImage = null;
  }
}
