/*
 * Looks up the fragment's web view, toolbar and loading container by id when constructed and
 * writes them into its fields, and unbind nulls them again. findRequiredViewAsType throws if a
 * view is missing or of another type, so the layout must hold all three ids.
 */
package com.solletix.core.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;

public class InAppBrowserFragment_ViewBinding implements Unbinder {
  private InAppBrowserFragment target;

  public InAppBrowserFragment_ViewBinding(InAppBrowserFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    InAppBrowserFragment target = this.target;
    // Because target is cleared on the first call, any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.loadingContainer = null;
  }
}
