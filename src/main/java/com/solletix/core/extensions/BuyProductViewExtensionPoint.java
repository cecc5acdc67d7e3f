/*
 * Declares what a buy-button extension can read from its host, which is its resources. It also
 * defines the immutable button state an extension returns: a priority, an enabled flag, label text
 * and an optional icon.
 */
package com.solletix.core.extensions;

import android.graphics.drawable.Drawable;

import com.solletix.core.library.extensions.ExtensionPoint;
import com.solletix.core.library.resources.Resources;

public interface BuyProductViewExtensionPoint extends ExtensionPoint {

  int BUILT_IN_STATE_PRIORITY = 500;

  Resources getResources();

  class BuyButtonState {
    public final Drawable icon;
    public final boolean enabled;
    public final String text;
    public final int priority;

    public BuyButtonState(int priority, boolean enabled, String text, Drawable icon) {
      this.priority = priority;
      this.enabled = enabled;
      this.text = text;
      this.icon = icon;
    }
  }

}
