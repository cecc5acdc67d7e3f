/*
 * Binds FormComponentFragment's toolbar, frame, message layout, message text and dismiss button to
 * views under the given root, and clears them again in unbind.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Toolbar;

public class FormComponentFragment_ViewBinding implements Unbinder {
  private FormComponentFragment target;

  public FormComponentFragment_ViewBinding(FormComponentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // fragment layout must supply all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.checkout_frame, "field 'frame'", ViewGroup.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.checkout_message, "field 'messageLayout'", LinearLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'messageTextView'", TextView.class);
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.message_dismiss_button, "field 'dismissButton'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FormComponentFragment target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.frame = null;
    target.messageLayout = null;
    target.messageTextView = null;
    target.dismissButton = null;
  }
}
