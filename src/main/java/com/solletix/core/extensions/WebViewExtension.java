package com.solletix.core.extensions;

import com.solletix.core.library.extensions.Extension;
import com.solletix.core.library.theming.subjects.CssThemingSubject;

import java.util.List;

public interface WebViewExtension extends Extension<WebViewExtensionPoint> {

  /**
   * The CSS subjects this extension adds to the web content; called after install.
   */
  List<CssThemingSubject> getSubjects();

}
