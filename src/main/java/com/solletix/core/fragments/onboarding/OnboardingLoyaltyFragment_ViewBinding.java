/*
 * Binds the five view fields of OnboardingLoyaltyFragment by id from the inflated view and clears
 * them again. The constructor does the lookups when ButterKnife.bind runs, and this object is the
 * Unbinder the fragment keeps. Each lookup throws an exception naming the field if the id is
 * missing or the view has a different type.
 */
package com.solletix.core.fragments.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;

public class OnboardingLoyaltyFragment_ViewBinding implements Unbinder {
  private OnboardingLoyaltyFragment target;

  public OnboardingLoyaltyFragment_ViewBinding(OnboardingLoyaltyFragment target, View source) {
    this.target = target;

    target.declineButton = Utils.findRequiredViewAsType(source, R.id.decline_button, "field 'declineButton'", Button.class);
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.join_button, "field 'joinButton'", Button.class);
    target.programIcon = Utils.findRequiredViewAsType(source, R.id.onboarding_loyalty_program_icon, "field 'programIcon'", ImageView.class);
    target.programImage = Utils.findRequiredViewAsType(source, R.id.onboarding_loyalty_program_image, "field 'programImage'", ImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingLoyaltyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails the null check instead of
    // running again.
    this.target = null;

    target.declineButton = null;
    target.joinButton = null;
    target.programIcon = null;
    target.programImage = null;
    target.infoContainer = null;
  }
}
