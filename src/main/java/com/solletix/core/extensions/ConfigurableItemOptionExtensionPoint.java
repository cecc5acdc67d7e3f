package com.solletix.core.extensions;

import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.extensions.ViewExtensionPoint;

/**
 * One option row of a configurable item (e.g. a size); extensions add to or change its units.
 */
public interface ConfigurableItemOptionExtensionPoint extends ViewExtensionPoint {

  /**
   * The row's columns ("column_selection", "column_product_info", ...), each holding lines.
   */
  UnitContentManipulation getContentManager();

  /**
   * Width divided by height of the product images of the current storefront.
   */
  float getImageAspectRatio();

  String getConfigurableItemId();

}
