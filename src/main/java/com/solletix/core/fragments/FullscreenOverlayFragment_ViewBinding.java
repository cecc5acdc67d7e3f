/*
 * Binds FullscreenOverlayFragment's ten view fields to the views with matching ids under source,
 * and nulls them all in unbind.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.views.CustomerCardView;

public class FullscreenOverlayFragment_ViewBinding implements Unbinder {
  private FullscreenOverlayFragment target;

  /**
   * source is the inflated overlay root that the fragment passes to ButterKnife.bind in
   * onCreateView.
   */
  public FullscreenOverlayFragment_ViewBinding(FullscreenOverlayFragment target, View source) {
    this.target = target;

    // default_action_button must be com.solletix.core.ui.Button.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'actionButton'", Button.class);
    // Every lookup is required: a missing id or a view of another type throws here, so the overlay
    // layout must include all ten views, including the CustomerCardView under loyalty_card.
    target.primaryEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text_primary, "field 'primaryEmptyText'", TextView.class);
    target.secondaryEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text_secondary, "field 'secondaryEmptyText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'icon'", ImageView.class);
    target.customerCardContainer = Utils.findRequiredViewAsType(source, R.id.customer_card_container, "field 'customerCardContainer'", LinearLayout.class);
    target.customerCard = Utils.findRequiredViewAsType(source, R.id.loyalty_card, "field 'customerCard'", CustomerCardView.class);
    target.loyaltyTitle = Utils.findRequiredViewAsType(source, R.id.customer_card_text_primary, "field 'loyaltyTitle'", TextView.class);
    target.loyaltySubtitle = Utils.findRequiredViewAsType(source, R.id.customer_card_text_secondary, "field 'loyaltySubtitle'", TextView.class);
    target.splashBackground = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'splashBackground'", ImageView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FullscreenOverlayFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; the fragment
    // calls unbind from onDestroyView, so none of these fields may be used after that.
    target.actionButton = null;
    target.primaryEmptyText = null;
    target.secondaryEmptyText = null;
    target.icon = null;
    target.customerCardContainer = null;
    target.customerCard = null;
    target.loyaltyTitle = null;
    target.loyaltySubtitle = null;
    target.splashBackground = null;
    target.progressIndicator = null;
  }
}
