/*
 * Finds the seven child views of a LoyaltyInfoView by id and stores them in that view's fields,
 * then clears those fields again on unbind. The constructor searches a source view, which is the
 * target itself unless another is given. Binding works only once per object, because unbind drops
 * the stored target and a second call throws.
 */
package com.solletix.core.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;

public class LoyaltyInfoView_ViewBinding implements Unbinder {
  private LoyaltyInfoView target;

  public LoyaltyInfoView_ViewBinding(LoyaltyInfoView target) {
    // With no separate source, the lookups run inside the view's own hierarchy.
    this(target, target);
  }

  public LoyaltyInfoView_ViewBinding(LoyaltyInfoView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the AsType variants also check the view's
    // class, so the layout must hold every id used here with a matching type.
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", AppCompatImageView.class);
    target.pointsBalanceContainer = Utils.findRequiredViewAsType(source, R.id.loyalty_points_balance, "field 'pointsBalanceContainer'", ViewGroup.class);
    target.pointsValueTextView = Utils.findRequiredViewAsType(source, R.id.points_value, "field 'pointsValueTextView'", TextView.class);
    target.pointsLabelTextView = Utils.findRequiredViewAsType(source, R.id.points_label, "field 'pointsLabelTextView'", TextView.class);
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.membershipLevelTextView = Utils.findRequiredViewAsType(source, R.id.membership_level, "field 'membershipLevelTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind reaches the exception
    // above instead of clearing a second time.
    this.target = null;

    target.leftLine = null;
    target.iconImageView = null;
    target.pointsBalanceContainer = null;
    target.pointsValueTextView = null;
    target.pointsLabelTextView = null;
    target.rightLine = null;
    target.membershipLevelTextView = null;
  }
}
