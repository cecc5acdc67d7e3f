package com.solletix.core.extensions;

import android.graphics.Rect;
import android.view.View;

import com.solletix.core.library.extensions.ViewExtensionPoint;
import com.solletix.core.library.theming.ThemingEngine;

import java.util.List;

/**
 * A product image on which extensions can place annotation views (labels, badges).
 */
public interface ProductImageAnnotationsExtensionPoint extends ViewExtensionPoint {

  /**
   * Where the product image is shown.
   */
  enum Situation {
    LIST_ITEM,
    HORIZONTAL_LIST_ITEM,
    DETAIL_ITEM,
    ASSOCIATED_PRODUCT,
    LOOK_DETAIL
  }

  Situation getViewSituation();

  ThemingEngine getThemingEngine();

  void addAnnotation(View annotationView);

  void removeAnnotation(View annotationView);

  /**
   * Areas of the image covered by other views, which annotations move away from.
   */
  List<Rect> getObstructingViews();

}
