package com.solletix.core.extensions;

import android.widget.TextView;

import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.extensions.ViewExtensionPoint;

/**
 * The text block of a product (title, secondary line, prices, ...), made of lines extensions can
 * add, remove or restyle.
 */
public interface ProductInfoViewExtensionPoint extends ViewExtensionPoint {

  /**
   * Where the product info is shown. Layouts set it through the {@code situation} attribute of
   * ProductInfoView, whose values are the ordinals of this enum: keep the order.
   */
  enum Situation {
    LIST_ITEM,
    HORIZONTAL_LIST_ITEM,
    CART_ITEM,
    DETAIL_ITEM,
    DETAIL_TOPBAR,
    DETAIL_DESCRIPTION_PRODUCT,
    LOOK_DETAIL
  }

  Situation getViewSituation();

  int getContentHorizontalGravity();

  /**
   * The lines ("line_secondary", "line_pricing", "line_delivery", ...) of the view.
   */
  UnitContentManipulation getLinesManager();

  void setPricePairPrefix(String prefix);

  void setPricePairSuffix(String suffix);

  TextView getPrimaryTextView();

  TextView getSecondaryTextView();

}
