/*
 * ButterKnife binding that looks up five child views of a LookbookVideoProductItemView by id,
 * stores them in its fields, and clears them again on unbind.
 */
package com.solletix.core.views.lookbooks;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solletix.core.R;
import com.solletix.core.ui.IconButton;
import com.solletix.core.views.ProductInfoView;

public final class LookbookVideoProductItemView_ViewBinding implements Unbinder {
  private LookbookVideoProductItemView target;

  public LookbookVideoProductItemView_ViewBinding(LookbookVideoProductItemView target) {
    // Uses the item view itself as the root to search, for when the binding is made on the view's
    // own hierarchy.
    this(target, target);
  }

  public LookbookVideoProductItemView_ViewBinding(LookbookVideoProductItemView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain every one of these ids.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.productInfoView = Utils.findRequiredViewAsType(source, R.id.product_info_view, "field 'productInfoView'", ProductInfoView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favorite_button, "field 'favoriteButton'", IconButton.class);
    target.productItemLoadedLayout = Utils.findRequiredViewAsType(source, R.id.item_loaded, "field 'productItemLoadedLayout'", RelativeLayout.class);
    target.productItemLoadingLayout = Utils.findRequiredViewAsType(source, R.id.item_loading, "field 'productItemLoadingLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    LookbookVideoProductItemView target = this.target;
    // A binding can be cleared only once; a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.productInfoView = null;
    target.favoriteButton = null;
    target.productItemLoadedLayout = null;
    target.productItemLoadingLayout = null;
  }
}
