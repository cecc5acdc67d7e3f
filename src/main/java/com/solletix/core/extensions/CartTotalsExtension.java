/*
 * Marks an extension of the cart totals extension point.
 */
package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;

public interface CartTotalsExtension extends Extension<CartTotalsExtensionPoint> {
}
