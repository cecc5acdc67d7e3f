/*
 * Builds the built-in buy button state from two availability flags, using resources captured in
 * install. install must therefore run before buyButtonState.
 */
package com.solletix.core.extensions.common;

import android.graphics.drawable.Drawable;

import com.solletix.core.R;
import com.solletix.core.extensions.BuyProductViewExtension;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.models.catalog.products.ProductInfo;

public class BuyProductViewDefaultExtension implements BuyProductViewExtension {

  private Resources resources;

  @Override
  public BuyProductViewExtensionPoint.BuyButtonState buyButtonState(ProductInfo info, boolean canBeBought, boolean canNotifyMeWhenBack) {
    // Buying takes precedence over notify-me: when canBeBought is true, the button gets the buy
    // text and icon whatever the second flag is. Only when both flags are false is the button
    // disabled, with the disabled text and a null icon.
    boolean enabled = canBeBought || canNotifyMeWhenBack;
    String text = canBeBought
               ? resources.getString(R.string.buy_button_text_enabled)
               : canNotifyMeWhenBack
                 ? resources.getString(R.string.buy_button_text_notify_me)
                 : resources.getString(R.string.buy_button_text_disabled);

    Drawable icon = canBeBought
         ? resources.getDrawable(R.string.asset_buy_button_icon)
         : canNotifyMeWhenBack
           ? resources.getDrawable(R.string.asset_notify_me_button_icon)
           : null;

    // Every state from this extension carries BUILT_IN_STATE_PRIORITY, which is 500.
    return new BuyProductViewExtensionPoint.BuyButtonState(BuyProductViewExtensionPoint.BUILT_IN_STATE_PRIORITY, enabled, text, icon);
  }

  @Override
  public void install(BuyProductViewExtensionPoint extensionPoint) {
    this.resources = extensionPoint.getResources();
  }
}
