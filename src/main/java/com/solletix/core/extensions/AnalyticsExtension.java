package com.solletix.core.extensions;

import com.solletix.core.jsonmodels.Tracker;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.extensions.Extension;

/**
 * Supplies an analytics tracker built from one tracker configuration.
 */
public interface AnalyticsExtension extends Extension<AnalyticsExtensionPoint> {
  /** @return a tracker this extension provides for {@code tracker} */
  AnalyticsTracker getExtensionTracker(Tracker tracker);
}
