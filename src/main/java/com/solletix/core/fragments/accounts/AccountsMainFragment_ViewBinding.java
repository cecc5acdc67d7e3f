/*
 * Uses ButterKnife to look up six views by id in the inflated fragment layout and assign them to
 * the fragment's fields, and clears those fields again on unbind. findRequiredViewAsType fails if
 * a view is missing or has the wrong type, naming the field in its message.
 */
package com.solletix.core.fragments.accounts;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.AccountsMainHeaderView;

public class AccountsMainFragment_ViewBinding implements Unbinder {
  private AccountsMainFragment target;

  @UiThread
  public AccountsMainFragment_ViewBinding(AccountsMainFragment target, View source) {
    this.target = target;

    target.mainHeaderView = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mainHeaderView'", AccountsMainHeaderView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.account_main_container, "field 'root'", ViewGroup.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator'", ViewGroup.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.standardToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'standardToolbarContainer'", ViewGroup.class);
    target.standardToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'standardToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountsMainFragment target = this.target;
    // unbind may run only once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding stops referencing the fragment and a
    // repeated call is detected.
    this.target = null;

    target.mainHeaderView = null;
    target.root = null;
    target.coordinator = null;
    target.contentContainer = null;
    target.standardToolbarContainer = null;
    target.standardToolbar = null;
  }
}
