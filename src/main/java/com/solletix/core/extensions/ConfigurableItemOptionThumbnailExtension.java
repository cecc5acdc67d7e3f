/*
 * Adds a fixed-height thumbnail image as the first column of a configurable item option row and
 * feeds it images from the view model. install hides the selection column, builds and sizes the
 * ImageView, and computes the image size to request. bindViewModel then subscribes to image
 * changes and animates each one into that view. install must run before bindViewModel, because
 * both the size array and the view are set only in install.
 */
package com.solletix.core.extensions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.extensibility.ui.UnitContentManipulation;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.util.SizeHelper;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOptionViewModel;
import com.solletix.core.views.util.AnimationUtil;
import com.solletix.core.views.util.ViewUtils;

import rx.Observable;
import rx.Subscription;

public class ConfigurableItemOptionThumbnailExtension implements ConfigurableItemOptionExtension {

  private static final String COLUMN_THUMBNAIL = "column_thumbnail";
  /**
   * Image size requested from the view model, computed in install from the placement and aspect
   * ratio; it is kept apart from the on-screen width and height.
   */
  private int[] size;
  private ImageView thumbnailView;

  @Override
  public Subscription bindViewModel(ConfigurableItemOptionViewModel viewModel) {
    return viewModel.getImage(Observable.just(size))
                    .subscribe(imageChange -> AnimationUtil.updateImage(thumbnailView, imageChange));
  }

  @Override
  public void install(ConfigurableItemOptionExtensionPoint extensionPoint) {
    Context                   context              = extensionPoint.getContext();
    UnitContentManipulation   unitContentManipulation = extensionPoint.getContentManager();

    unitContentManipulation.setUnitVisibility("column_selection", View.GONE);
    unitContentManipulation.addUnitAsFirstUnit(COLUMN_THUMBNAIL);

    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
    unitContentManipulation.getContentManager(COLUMN_THUMBNAIL).setLayoutParams(layout);

    thumbnailView   = new ImageView(context);

    final int       height  = ViewUtils.dpToPx(92f);
    // Width follows the aspect ratio: with a 0.75 ratio and a 276-pixel height, width is 276 /
    // 0.75 = 368 pixels, truncated to an int.
    final int       width   = (int)(height / extensionPoint.getImageAspectRatio());

    size = SizeHelper.Companion.imageSize(extensionPoint.getContext(), SizeHelper.ImagePlacement.CONFIGURATION_ITEM_OPTION, extensionPoint.getImageAspectRatio());

    ThemingUtils.style(thumbnailView).c(R.string.theme_identifier_class_list_item_column);
    unitContentManipulation.addViewAsFirstViewToUnit(thumbnailView, COLUMN_THUMBNAIL);
    // The layout params are read only after the view is added, because a newly created ImageView
    // has none and this call would return null.
    ViewGroup.LayoutParams thumbnailLayout = thumbnailView.getLayoutParams();
    thumbnailLayout.width = width;
    thumbnailLayout.height = height;
    thumbnailView.setLayoutParams(thumbnailLayout);
  }
}
