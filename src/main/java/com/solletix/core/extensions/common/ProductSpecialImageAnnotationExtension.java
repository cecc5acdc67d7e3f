/*
 * Places a styled text label over a product image and drives its text, style class and visibility
 * from the annotation view model. install builds the TextView, sets its padding and bottom-start
 * placement, and hands it to the extension point. bindViewModel then subscribes three streams to
 * that view. install must run first, because bindViewModel uses the view and the theming engine
 * that install stores.
 */
package com.solletix.core.extensions.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.extensions.ProductImageAnnotationsExtension;
import com.solletix.core.extensions.ProductImageAnnotationsExtensionPoint;
import com.solletix.core.library.reactive.bindings.RxView;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.HasProductAnnotationViewModel;
import com.solletix.core.viewmodels.ProductAnnotationViewModel;
import com.solletix.core.views.ProductAnnotationLayout;
import com.solletix.core.views.util.ViewUtils;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ProductSpecialImageAnnotationExtension implements ProductImageAnnotationsExtension {

  private ThemingEngine themingEngine;
  private TextView      specialTextView;

  @Override
  public void install(ProductImageAnnotationsExtensionPoint extensionPoint) {
    Context context = extensionPoint.getContext();
    themingEngine = extensionPoint.getThemingEngine();

    specialTextView = new TextView(context);

    ThemingUtils.style(specialTextView)
                .c(R.string.theme_identifier_class_special_label1)
                .c("specialProductLabel");

    specialTextView.setGravity(Gravity.CENTER_HORIZONTAL);

    // Density-independent pixels are converted to pixels and then truncated by the cast: at
    // density 1.5, 10dp gives 15 and 5dp gives 7.
    int     paddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    int     paddingVertical   = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());

    specialTextView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

    ProductAnnotationLayout.LayoutParams layout = new ProductAnnotationLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The label sits in the bottom-start corner of the annotation layout, raised by the bottom
    // margin set below.
    layout.gravity = Gravity.START | Gravity.BOTTOM;

    // 20dp start margin on the detail view, none elsewhere
    int     marginLeft = 0;
    if(extensionPoint.getViewSituation() == ProductImageAnnotationsExtensionPoint.Situation.DETAIL_ITEM) {
      marginLeft = ViewUtils.dpToPx(20f);
    }

    // The 25dp bottom margin applies in every situation; only the start margin depends on the
    // situation.
    int     marginBottom = ViewUtils.dpToPx(25f);

    layout.setMargins(marginLeft, 0, 0, marginBottom);
    specialTextView.setLayoutParams(layout);

    extensionPoint.addAnnotation(specialTextView);
  }

  @Override
  public Subscription bindViewModel(HasProductAnnotationViewModel viewModel) {
    ProductAnnotationViewModel annotatedViewModel = viewModel.getProductAnnotationViewModel();
    // Subscriptions.from combines the three subscriptions, so unsubscribing the returned one stops
    // all three updates together.
    return Subscriptions.from(
      annotatedViewModel.getSpecialText().subscribe(specialTextView::setText),
      annotatedViewModel.getSpecialStyleClass().subscribe(RxView.applyStyleClass(specialTextView, themingEngine)),
      annotatedViewModel.getSpecialVisibility().subscribe(com.jakewharton.rxbinding.view.RxView.visibility(specialTextView))
    );
  }

}
