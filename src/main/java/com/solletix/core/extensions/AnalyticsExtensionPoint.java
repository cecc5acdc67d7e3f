package com.solletix.core.extensions;

import android.content.Context;

import com.solletix.core.library.extensions.ExtensionPoint;
import com.solletix.core.models.settings.Storefront;

/**
 * The analytics hub, as analytics extensions see it when they build their trackers.
 */
public interface AnalyticsExtensionPoint extends ExtensionPoint {
  Storefront getSelectedStoreFront();

  Context getApplicationContext();
}
