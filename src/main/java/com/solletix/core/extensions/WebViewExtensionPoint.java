package com.solletix.core.extensions;

import com.solletix.core.library.extensions.ViewExtensionPoint;
import com.solletix.core.library.theming.subjects.CssThemingSubject;

/**
 * Web content whose CSS extensions may add to.
 */
public interface WebViewExtensionPoint extends ViewExtensionPoint {
  CssThemingSubject.Factory getCssFactory();
}
