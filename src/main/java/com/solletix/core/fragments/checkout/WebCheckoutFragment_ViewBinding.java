/*
 * Binds the fragment's seven view fields to views looked up by id in the inflated layout, and
 * unbind sets them back to null. The constructor does every lookup at once. ButterKnife's
 * required-view lookups fail with an error naming the field when an id is missing or the view has
 * the wrong type.
 */
package com.solletix.core.fragments.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.TextToolbar;

public class WebCheckoutFragment_ViewBinding implements Unbinder {
  private WebCheckoutFragment target;

  public WebCheckoutFragment_ViewBinding(WebCheckoutFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when this lookup fails.
    target.textToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'textToolbar'", TextToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_checkout_webview, "field 'webView'", WebView.class);
    // loadingContainer is declared as a plain View, so no type check or cast is needed for it.
    target.loadingContainer = Utils.findRequiredView(source, R.id.checkout_loading_container, "field 'loadingContainer'");
    target.loadingPrimaryTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_primary, "field 'loadingPrimaryTextView'", TextView.class);
    target.loadingSecondaryTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_secondary, "field 'loadingSecondaryTextView'", TextView.class);
    target.browserContainer = Utils.findRequiredViewAsType(source, R.id.web_checkout_slide_over, "field 'browserContainer'", ViewGroup.class);
    target.completionContainer = Utils.findRequiredViewAsType(source, R.id.checkout_completion, "field 'completionContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WebCheckoutFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds on to
    // the fragment.
    this.target = null;

    target.textToolbar = null;
    target.webView = null;
    target.loadingContainer = null;
    target.loadingPrimaryTextView = null;
    target.loadingSecondaryTextView = null;
    target.browserContainer = null;
    target.completionContainer = null;
  }
}
