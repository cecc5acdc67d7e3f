package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.models.catalog.products.ProductInfo;

public interface BuyProductViewExtension extends Extension<BuyProductViewExtensionPoint> {

  /**
   * The buy button state this extension proposes; the state with the highest priority is shown.
   */
  BuyProductViewExtensionPoint.BuyButtonState buyButtonState(ProductInfo info, boolean canBeBought, boolean canNotifyMeWhenBack);

}
