/*
 * Finds the five views of AccountWebComponentFragment in the inflated layout, assigns them to its
 * fields, and clears them again on unbind. Through ButterKnife's findRequiredViewAsType, a missing
 * or wrongly typed view makes the constructor throw, naming the field described in the string
 * argument.
 */
package com.solletix.core.fragments.accounts;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.ui.Toolbar;

public class AccountWebComponentFragment_ViewBinding implements Unbinder {
  private AccountWebComponentFragment target;

  public AccountWebComponentFragment_ViewBinding(AccountWebComponentFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", ViewGroup.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", ViewGroup.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.default_action_button, "field 'retryButton'", Button.class);
  }

  @Override
  public void unbind() {
    AccountWebComponentFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references frees the destroyed views, and any code that reads these fields
    // afterwards sees null.
    target.webView = null;
    target.toolbar = null;
    target.loadingContainer = null;
    target.errorContainer = null;
    target.retryButton = null;
  }
}
