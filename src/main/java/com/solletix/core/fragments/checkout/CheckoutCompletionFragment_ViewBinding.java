/*
 * Looks up the ten views that CheckoutCompletionFragment declares with @BindView, writes them into
 * its fields, and clears them again on unbind. The constructor runs when the fragment binds its
 * inflated view, and the object it builds is the Unbinder that the fragment calls in
 * onDestroyView. Each lookup requires the view to exist in the given layout with the expected
 * type.
 */
package com.solletix.core.fragments.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.IconButton;
import com.solletix.core.ui.Toolbar;

public class CheckoutCompletionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private CheckoutCompletionFragment target;

  @UiThread
  public CheckoutCompletionFragment_ViewBinding(CheckoutCompletionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.primaryTextView = Utils.findRequiredViewAsType(source, R.id.text_primary, "field 'primaryTextView'", TextView.class);
    target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.text_secondary, "field 'secondaryTextView'", TextView.class);
    target.merchantLogo = Utils.findRequiredViewAsType(source, R.id.merchant_logo, "field 'merchantLogo'", ImageView.class);
    target.defaultActionButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'defaultActionButton'", Button.class);
    target.reviewButton = Utils.findRequiredViewAsType(source, R.id.secondary_action_button, "field 'reviewButton'", IconButton.class);
    target.starsView = Utils.findRequiredViewAsType(source, R.id.stars, "field 'starsView'", AppCompatImageView.class);
    target.reviewContainer = Utils.findRequiredViewAsType(source, R.id.review_container, "field 'reviewContainer'", ViewGroup.class);
    target.createAccountSeparator = Utils.findRequiredViewAsType(source, R.id.create_account_separator_container, "field 'createAccountSeparator'", LinearLayout.class);
    target.createAccountSeparatorLabel = Utils.findRequiredViewAsType(source, R.id.create_account_separator_label, "field 'createAccountSeparatorLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutCompletionFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its reference to the fragment.
    this.target = null;

    // The fragment holds no views once its view is destroyed.
    target.toolbar = null;
    target.primaryTextView = null;
    target.secondaryTextView = null;
    target.merchantLogo = null;
    target.defaultActionButton = null;
    target.reviewButton = null;
    target.starsView = null;
    target.reviewContainer = null;
    target.createAccountSeparator = null;
    target.createAccountSeparatorLabel = null;
  }
}
