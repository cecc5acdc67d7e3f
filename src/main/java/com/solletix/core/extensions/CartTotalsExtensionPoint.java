/*
 * Gives cart-totals view extensions two line managers, the host's resources and the store
 * configuration. It also defines fixed keys that name the standard totals lines.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensibility.ui.CartTotalsLinesManager;
import com.solletix.core.library.extensions.ViewExtensionPoint;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

public interface CartTotalsExtensionPoint extends ViewExtensionPoint {

  /**
   * Fixed string keys for the standard totals lines, from subtotal through grand total.
   */
  String LINE_SUBTOTAL        = "subtotal";
  String LINE_DISCOUNT        = "discount";
  String LINE_LOYALTY_DISCOUNT = "loyalty_discount";
  String LINE_SALES_TAX       = "sales_tax";
  String LINE_SHIPPING        = "shipping";
  String LINE_GRAND_TOTAL     = "grand_total";

  CartTotalsLinesManager getPrimaryLinesManager();

  CartTotalsLinesManager getSecondaryLinesManager();

  Resources getHSResources();

  StoreConfiguration getStoreConfiguration();

}
