/*
 * Tunes the text lines and line units of the product info view according to the situation it is
 * shown in. All the work happens once in install. bindViewModel returns an empty subscription
 * because nothing is bound. Situations not tested below keep the view's own settings.
 */
package com.solletix.core.extensions.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.solletix.core.extensions.ProductInfoViewExtension;
import com.solletix.core.extensions.ProductInfoViewExtensionPoint;
import com.solletix.core.viewmodels.ProductInfoViewModel;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ProductInfoViewDefaultLinesExtension implements ProductInfoViewExtension {

  @Override
  public Subscription bindViewModel(ProductInfoViewModel viewModel) {
    return Subscriptions.empty();
  }

  @Override
  public void install(ProductInfoViewExtensionPoint extensionPoint) {
    ProductInfoViewExtensionPoint.Situation viewSituation = extensionPoint.getViewSituation();

    // In the top bar the title stays on one line, and the delivery line unit is removed entirely.
    if(viewSituation == ProductInfoViewExtensionPoint.Situation.DETAIL_TOPBAR) {
      extensionPoint.getPrimaryTextView().setSingleLine(  true);
      extensionPoint.getPrimaryTextView().setEllipsize(   TextUtils.TruncateAt.END);
      // line up the secondary line with the title
      extensionPoint.getLinesManager().setUnitMarginDp("line_secondary", -2, -2);

      extensionPoint.getLinesManager().setUnitMarginDp("line_pricing", 0, -1);
      extensionPoint.getLinesManager().removeUnit("line_delivery");
    }

    // These blocks are separate ifs, so one situation can match several of them.
    // DETAIL_DESCRIPTION_PRODUCT gets the two-line title here and a two-line secondary text below.
    // LOOK_DETAIL gets the same title with a one-line secondary text.
    if(viewSituation == ProductInfoViewExtensionPoint.Situation.DETAIL_DESCRIPTION_PRODUCT ||
       viewSituation == ProductInfoViewExtensionPoint.Situation.LOOK_DETAIL) {
      TextView primaryTextView = extensionPoint.getPrimaryTextView();
      primaryTextView.setMaxLines(2);
      primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
    }
    if(viewSituation == ProductInfoViewExtensionPoint.Situation.DETAIL_DESCRIPTION_PRODUCT) {
      TextView secondaryTextView = extensionPoint.getSecondaryTextView();
      secondaryTextView.setMaxLines(2);
      secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    if(viewSituation == ProductInfoViewExtensionPoint.Situation.LOOK_DETAIL) {
      TextView secondaryTextView = extensionPoint.getSecondaryTextView();
      secondaryTextView.setMaxLines(1);
      secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    // List items get the same limits as LOOK_DETAIL: two title lines and one secondary line, each
    // ending in an ellipsis.
    if(viewSituation == ProductInfoViewExtensionPoint.Situation.HORIZONTAL_LIST_ITEM) {
      extensionPoint.getPrimaryTextView().setMaxLines(2);
      extensionPoint.getSecondaryTextView().setMaxLines(1);
      extensionPoint.getPrimaryTextView().setEllipsize(TextUtils.TruncateAt.END);
      extensionPoint.getSecondaryTextView().setEllipsize(TextUtils.TruncateAt.END);
    }

  }

}
