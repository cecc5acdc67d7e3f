/*
 * Looks up StorefrontItemView's country label, radio button and root view by id inside a source
 * view and stores them in the target's fields; unbind clears all three. The one-argument
 * constructor uses the target as its own source.
 */
package com.solletix.core.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solletix.core.R;

public class StorefrontItemView_ViewBinding implements Unbinder {
  private StorefrontItemView target;

  public StorefrontItemView_ViewBinding(StorefrontItemView target) {
    this(target, target);
  }

  public StorefrontItemView_ViewBinding(StorefrontItemView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source layout. A failure partway through
    // leaves earlier fields assigned.
    target.countryText = Utils.findRequiredViewAsType(source, R.id.country_text, "field 'countryText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.country_radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    // root is searched for inside source, so with the one-argument constructor it is a descendant
    // of the target rather than the target itself.
    target.root = Utils.findRequiredViewAsType(source, R.id.country_item_root, "field 'root'", StorefrontItemView.class);
  }

  @Override
  public void unbind() {
    StorefrontItemView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryText = null;
    target.radioButton = null;
    target.root = null;
  }
}
